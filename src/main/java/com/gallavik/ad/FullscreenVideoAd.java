/*
 * Wraps a mediation-SDK full-screen video behind the Ad interface. loadAd waits for the mediation
 * config, then loads an ad whose orientation follows the Unity activity. The ad counts as ready
 * only once its video is cached. showAd plays it and reports the view to Ranger and Turbo. On
 * close or on any failure it drops the SDK object, so the next show needs a new load.
 * loadAndShowAd chains the load and the show.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.gallavik.promo.Ranger;
import com.gallavik.promo.Turbo;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullscreenVideoAd implements Ad {
    private TTFullVideoAd mTTAd;
    /**
     * Only onFullVideoCached sets this flag and nothing clears it. After destroy, isLoaded() still
     * returns false because mTTAd is null.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(Activity activity, String adId, AdLoadListener adLoadListener) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            // Retry until the mediation config has been loaded
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, adId, adLoadListener), 1000L);
        } else {
            // Each load replaces mTTAd, and the previous object is simply dropped.
            mTTAd = new TTFullVideoAd(activity, adId);

            // 1 = vertical, 2 = horizontal, following the Unity activity's orientation
            int videoOrientation;
            if (AppUtils.isUnityActivityPortrait()) {
                videoOrientation = 1;
            } else {
                videoOrientation = 2;
            }

            AdSlot adSlot = new AdSlot.Builder()
                    .setAdStyleType(1)
                    .setOrientation(videoOrientation)
                    .build();

            mTTAd.loadFullAd(adSlot, new TTFullVideoAdLoadCallback() {
                @Override
                public void onFullVideoLoadFail(AdError adError) {
                    LogUtils.e("FullscreenVideoAd onFullVideoLoadFail adError: " + adError);
                    if (adLoadListener != null) {
                        adLoadListener.onError(adError.message);
                    }
                }

                @Override
                public void onFullVideoAdLoad() {
                    // A loaded video is not yet ready to play, so neither the flag nor the
                    // listener changes until the cached callback.
                    LogUtils.d("FullscreenVideoAd onFullVideoAdLoad");
                }

                @Override
                public void onFullVideoCached() {
                    LogUtils.d("FullscreenVideoAd onFullVideoCached");
                    // Readiness is signalled only here, so a load that never caches never fires
                    // onLoaded.
                    isLoaded.set(true);
                    if (adLoadListener != null) {
                        adLoadListener.onLoaded();
                    }
                }
            });
        }
    }

    @Override
    public void showAd(Activity activity, ViewGroup viewGroup, AdShowListener adShowListener) {
        if (!isLoaded()) {
            return;
        }
        // bindShowListener has an empty body here; all show callbacks come through the listener
        // passed to showFullAd.
        bindShowListener(activity, adShowListener);
        mTTAd.showFullAd(activity, new TTFullVideoAdListener() {
            @Override
            public void onFullVideoAdShow() {
                LogUtils.d("FullscreenVideoAd onFullVideoAdShow");
                if (adShowListener != null) {
                    adShowListener.onShown();
                }
                // Each show is reported as an ad view to both promo trackers, after the caller's
                // onShown.
                Ranger.onWatchAppAd();
                Turbo.onWatchAppAd();
            }

            @Override
            public void onFullVideoAdShowFail(AdError adError) {
                LogUtils.e("FullscreenVideoAd onFullVideoAdShowFail adError: " + adError);
                // The ad is destroyed before the listener is told, so a listener that reloads from
                // onError starts with mTTAd null.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onError(adError.message);
                }
            }

            @Override
            public void onFullVideoAdClick() {
                LogUtils.d("FullscreenVideoAd onFullVideoAdClick");
            }

            @Override
            public void onFullVideoAdClosed() {
                LogUtils.d("FullscreenVideoAd onFullVideoAdClosed");
                // The same order applies on close: the ad object is released first, so isLoaded()
                // is false inside onClose.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("FullscreenVideoAd onVideoComplete");
            }

            @Override
            public void onVideoError() {
                LogUtils.e("FullscreenVideoAd onVideoError");
                destroy();
                if (adShowListener != null) {
                    // No AdError is available here, so the listener gets an empty message.
                    adShowListener.onError("");
                }
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("FullscreenVideoAd onSkippedVideo");
            }
        });
    }

    @Override
    public void loadAndShowAd(Activity activity, String adId, ViewGroup viewGroup, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // Called from onLoaded, which fires after caching, so isLoaded() passes unless the
                // SDK's isReady is false.
                showAd(activity, viewGroup, adShowListener);
            }

            @Override
            public void onError(String error) {
                if (adLoadListener != null) {
                    adLoadListener.onError(error);
                }
            }

            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mTTAd != null && mTTAd.isReady() && isLoaded.get();
    }

    @Override
    public void destroy() {
        // Only drops the reference; no SDK destroy call is made.
        if (mTTAd != null) {
            mTTAd = null;
        }
    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {

    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {

    }
}
