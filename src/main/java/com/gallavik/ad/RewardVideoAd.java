/*
 * Wraps one mediated rewarded video. loadAd builds a TTRewardAd for the given unit and reports
 * success once the video is cached. showAd plays the video and forwards reward, show, error and
 * close events to the caller's AdShowListener. The ad counts as loaded only while mTTAd exists,
 * the SDK reports it ready and the cached flag is set. A video error, a show failure and a close
 * each call destroy, which drops mTTAd so the same instance is not shown twice.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdListener;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.gallavik.promo.Ranger;
import com.gallavik.promo.Turbo;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励视频广告
 */
public class RewardVideoAd implements Ad {

    private TTRewardAd mTTAd;
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(Activity activity, String adUnitId, AdLoadListener adLoadListener) {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            // Until the mediation SDK config has loaded, the call retries itself on the UI thread
            // every 1000 ms with the same arguments.
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, adUnitId, adLoadListener), 1000L);
            return;
        }

        // mTTAd is assigned before the load finishes. Until then, isLoaded() relies on isReady()
        // and the cached flag to report false.
        mTTAd = new TTRewardAd(activity, adUnitId);

        // 1: vertical, 2: horizontal
        int orientation;
        // A portrait Unity activity maps to 1; every other orientation, landscape included, to 2.
        if (AppUtils.isUnityActivityPortrait()) {
            orientation = 1;
        } else {
            orientation = 2;
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setOrientation(orientation)
                .build();
        mTTAd.loadRewardAd(adSlot, new TTRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoCached() {
                LogUtils.d("RewardVideoAd onRewardVideoCached");
                // Only this cached callback marks the ad loaded and notifies the caller;
                // onRewardVideoAdLoad only logs.
                isLoaded.set(true);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
            }

            @Override
            public void onRewardVideoAdLoad() {
                LogUtils.d("RewardVideoAd onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                LogUtils.e("onRewardVideoLoadFail onError adError: " + adError);
                if (adLoadListener != null) {
                    adLoadListener.onError(adError.message);
                }
            }
        });
    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void showAd(Activity activity, ViewGroup adContainer, AdShowListener adShowListener) {
        // Returns without any listener callback when the ad is not loaded.
        if (!isLoaded()) {
            return;
        }
        // bindShowListener has no body here, so every event reaches the caller through the
        // listener given to showRewardAd.
        bindShowListener(activity, adShowListener);
        mTTAd.showRewardAd(activity, new TTRewardedAdListener() {
            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                LogUtils.d("RewardVideoAd onRewardVerify");
                if (adShowListener != null) {
                    adShowListener.onRewarded();
                }
            }

            @Override
            public void onVideoError() {
                LogUtils.e("RewardVideoAd onVideoError");
                destroy();
                if (adShowListener != null) {
                    // The video error callback carries no message, so the caller receives an empty
                    // string.
                    adShowListener.onError("");
                }
            }

            @Override
            public void onVideoComplete() {
                LogUtils.d("RewardVideoAd onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogUtils.d("RewardVideoAd onSkippedVideo");
            }

            @Override
            public void onRewardClick() {
                LogUtils.d("RewardVideoAd onRewardClick");
            }

            @Override
            public void onRewardedAdShow() {
                LogUtils.d("RewardVideoAd onRewardedAdShow");
                if (adShowListener != null) {
                    adShowListener.onShown();
                }
                // Each shown rewarded video is also reported to Ranger and Turbo, after the
                // caller's onShown.
                Ranger.onWatchAppAd();
                Turbo.onWatchAppAd();
            }

            @Override
            public void onRewardedAdShowFail(AdError error) {
                LogUtils.e("RewardVideoAd onRewardedAdShowFail adError: " + error);
                destroy();
                if (adShowListener != null) {
                    adShowListener.onError(error.message);
                }
            }

            @Override
            public void onRewardedAdClosed() {
                LogUtils.d("RewardVideoAd onRewardedAdClosed");
                // destroy runs before onClose, so a caller that checks isLoaded() inside onClose
                // already sees false.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }
        });
    }

    @Override
    public void loadAndShowAd(Activity activity, String adUnitId, ViewGroup adContainer, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        // Same chain as in NativeAd: the caller's onLoaded runs, then showAd plays the video.
        // Errors are only forwarded.
        loadAd(activity, adUnitId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                showAd(activity, adContainer, adShowListener);
            }

            @Override
            public void onError(String msg) {
                if (adLoadListener != null) {
                    adLoadListener.onError(msg);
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
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {

    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {
    }

    @Override
    public void destroy() {
        // Only the reference is dropped and the isLoaded flag is left set. isLoaded() still
        // returns false because it checks mTTAd first.
        if (mTTAd != null) {
            mTTAd = null;
        }
    }
}
