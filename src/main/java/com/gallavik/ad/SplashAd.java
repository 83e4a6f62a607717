/*
 * Wraps a mediation-SDK splash ad behind the Ad interface. loadAd waits for the mediation config,
 * builds a full-screen image slot and requests an ad with a 3000 timeout, and it marks the ad
 * loaded only when the SDK reports success. showAd does nothing until then; once loaded, it
 * records the parent container, attaches show callbacks and hands the container to the SDK ad. The
 * skip, dismiss and show-failure callbacks drop the ad object and empty the container while the
 * activity is still alive. loadAndShowAd chains the two steps, showing as soon as the load
 * succeeds.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdListener;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ScreenUtils;
import com.gallavik.utils.SizeUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class SplashAd implements Ad {
    /**
     * The current SDK ad. Every loadAd that passes the config check replaces it, and destroy sets
     * it to null, after which isLoaded() is false.
     */
    private TTSplashAd mTTAd;
    /**
     * The container from the last showAd call; the close and failure callbacks empty it.
     */
    private ViewGroup mParent;
    /**
     * True only from a successful load callback until the next loadAd; isLoaded() reads it
     * together with mTTAd.
     */
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(Activity activity, String adId, AdLoadListener adLoadListener) {
        // Retry until the mediation config has been loaded
        if (!TTMediationAdSdk.configLoadSuccess()) {
            // Re-posts the whole call on the UI thread a second later with the same arguments, so
            // it keeps polling until the config is ready; there is no limit on attempts.
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, adId, adLoadListener), 1000L);
            return;
        }

        // Each load replaces the previous ad object and clears the flag, so isLoaded() stays
        // false until this load succeeds.
        mTTAd = new TTSplashAd(activity, adId);
        isLoaded.set(false);
        // The slot asks for style type 1 and an image size equal to the screen width and height,
        // each passed through SizeUtils.px2dp.
        final AdSlot adSlot = new AdSlot.Builder()
            .setAdStyleType(1)
            .setImageAdSize(
                SizeUtils.px2dp(ScreenUtils.getScreenWidth(activity)),
                SizeUtils.px2dp(ScreenUtils.getScreenHeight(activity))
            )
            .build();
        // The final 3000 is the load timeout handed to the SDK. A failure forwards only
        // adError.message to the listener.
        mTTAd.loadAd(adSlot, new TTSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                LogUtils.e("SplashAd onSplashAdLoadFail adError: " + adError);
                if (adLoadListener != null) {
                    adLoadListener.onError(adError.message);
                }
            }

            @Override
            public void onSplashAdLoadSuccess() {
                LogUtils.d("SplashAd onSplashAdLoadSuccess");
                // Set before onLoaded, so the showAd inside loadAndShowAd passes its isLoaded()
                // check.
                isLoaded.set(true);
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
            }

            @Override
            public void onAdLoadTimeout() {
                LogUtils.e("SplashAd onAdLoadTimeout");
                if (adLoadListener != null) {
                    adLoadListener.onTimeout();
                }
            }
        }, 3000);
    }

    @Override
    public void bindShowListener(final Activity activity, final AdShowListener adShowListener) {
        // Replaces any listener on the current ad. showAd calls this just before showing, and it
        // needs mTTAd to be non-null.
        mTTAd.setTTAdSplashListener(new TTSplashAdListener() {
            @Override
            public void onAdClicked() {
                LogUtils.d("SplashAd onAdClicked");
            }

            @Override
            public void onAdShow() {
                LogUtils.d("SplashAd onAdShow");
                if (adShowListener != null) {
                    adShowListener.onShown();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtils.e("SplashAd onAdShowFail adError: " + adError);
                // destroy runs before the listener is told, so isLoaded() is already false inside
                // onError.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onError(adError.message);
                }
                // Views are removed only while the activity is alive and showAd has recorded a
                // container.
                if (!activity.isFinishing() && !activity.isDestroyed() && mParent != null) {
                    mParent.removeAllViews();
                }
            }

            @Override
            public void onAdSkip() {
                LogUtils.d("SplashAd onAdSkip");
                // A skip is reported to the listener as onClose, the same as a dismiss.
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
                if (!activity.isFinishing() && !activity.isDestroyed() && mParent != null) {
                    mParent.removeAllViews();
                }
            }

            @Override
            public void onAdDismiss() {
                LogUtils.d("SplashAd onAdDismiss");
                destroy();
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
                if (!activity.isFinishing() && !activity.isDestroyed() && mParent != null) {
                    mParent.removeAllViews();
                }
            }
        });
    }

    /**
     * Both bind methods below are empty for splash ads; only bindShowListener attaches callbacks.
     */
    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {

    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void showAd(Activity activity, ViewGroup parent, AdShowListener adShowListener) {
        // Before a successful load this returns silently and never calls adShowListener.
        if (!isLoaded()) {
            return;
        }
        // Stored before showing so the close and failure callbacks can clear this container.
        mParent = parent;
        bindShowListener(activity, adShowListener);
        mTTAd.showAd(parent);
    }

    @Override
    public void loadAndShowAd(Activity activity, String adId, ViewGroup parent, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        // Wraps the caller's load listener. On success it forwards onLoaded first and then shows;
        // errors and timeouts are only forwarded, and nothing is shown.
        loadAd(activity, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                showAd(activity, parent, adShowListener);
            }

            @Override
            public void onError(String error) {
                if (adLoadListener != null) {
                    adLoadListener.onError(error);
                }
            }

            @Override
            public void onTimeout() {
                if (adLoadListener != null) {
                    adLoadListener.onTimeout();
                }
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Both checks are needed because destroy() nulls mTTAd but leaves the flag true.
        return mTTAd != null && isLoaded.get();
    }

    @Override
    public void destroy() {
        // Only drops the reference; the loaded flag is left as it is.
        if (mTTAd != null) {
            mTTAd = null;
        }
    }
}
