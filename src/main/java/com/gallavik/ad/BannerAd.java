/*
 * Wraps a mediation-SDK banner view behind the Ad interface. loadAd waits, retrying every second,
 * until the mediation config has loaded. It then creates a fresh banner, starts its load and sets
 * isLoaded on success. showAd puts the loaded banner view into the caller's container and
 * registers show callbacks, and destroy releases the banner. loadAndShowAd chains the two, so the
 * show happens from the load-success callback.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.banner.TTAdBannerListener;
import com.bytedance.msdk.api.banner.TTAdBannerLoadCallBack;
import com.bytedance.msdk.api.banner.TTBannerViewAd;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAd implements Ad {
    /**
     * Replaced on every load and nulled by destroy; isLoaded() needs both this field and the flag.
     */
    private TTBannerViewAd mTTAd;
    private final AtomicBoolean isLoaded = new AtomicBoolean();

    @Override
    public void loadAd(Activity activity, String adId, AdLoadListener adLoadListener) {
        // The retry has no limit, so if the config never loads it reschedules itself every 1000
        // ms.
        if (!TTMediationAdSdk.configLoadSuccess()) {
            // Retry until the mediation config has been loaded
            ThreadUtils.runOnUiThreadDelayed(() -> loadAd(activity, adId, adLoadListener), 1000L);
        } else {
            // The previous banner is not destroyed here, so a caller that reloads should call
            // destroy first, as BannerAdHelper does.
            mTTAd = new TTBannerViewAd(activity, adId);
            // A new load is not ready until it succeeds.
            isLoaded.set(false);
            mTTAd.setRefreshTime(30);
            mTTAd.setAllowShowCloseBtn(true);

            // The 320x50 image size matches the 320x50 dp container that BannerAdHelper builds.
            AdSlot adSlot = new AdSlot.Builder()
                    .setAdStyleType(1)
                    .setBannerSize(6)
                    .setImageAdSize(320, 50)
                    .build();

            mTTAd.loadAd(adSlot, new TTAdBannerLoadCallBack() {
                @Override
                public void onAdFailedToLoad(AdError adError) {
                    LogUtils.e("BannerAd onAdFailedToLoad adError: " + adError);
                    if (adLoadListener != null) {
                        // On failure the flag stays false, since it was reset above, and the
                        // listener gets only the SDK message.
                        adLoadListener.onError(adError.message);
                    }
                }

                @Override
                public void onAdLoaded() {
                    LogUtils.d("BannerAd onAdLoaded");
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
        // The view is added only while the activity is alive; otherwise the call is skipped and no
        // listener fires.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            bindShowListener(activity, adShowListener);
            // Clearing the container first keeps at most one banner view in it.
            viewGroup.removeAllViews();
            viewGroup.addView(mTTAd.getBannerView());
        }
    }

    @Override
    public void loadAndShowAd(Activity activity, String adId, ViewGroup viewGroup, AdLoadListener adLoadListener, AdShowListener adShowListener) {
        loadAd(activity, adId, new AdLoadListener() {
            @Override
            public void onLoaded() {
                if (adLoadListener != null) {
                    adLoadListener.onLoaded();
                }
                // Showing from inside onLoaded ensures isLoaded() is true when showAd checks it.
                showAd(activity, viewGroup, adShowListener);
            }

            @Override
            public void onError(String error) {
                if (adLoadListener != null) {
                    adLoadListener.onError(error);
                }
            }

            // Timeouts are ignored and not passed on to the caller.
            @Override
            public void onTimeout() {

            }
        });
    }

    @Override
    public boolean isLoaded() {
        return mTTAd != null && isLoaded.get();
    }

    @Override
    public void bindLoadListener(Activity activity, AdLoadListener adLoadListener) {

    }

    @Override
    public void bindShowListener(Activity activity, AdShowListener adShowListener) {
        // Needs mTTAd to exist; showAd makes sure of this by checking isLoaded() first.
        mTTAd.setTTAdBannerListener(new TTAdBannerListener() {
            @Override
            public void onAdOpened() {
                LogUtils.d("BannerAd onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                LogUtils.d("BannerAd onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                LogUtils.d("BannerAd onAdClosed");
                if (adShowListener != null) {
                    adShowListener.onClose();
                }
            }

            @Override
            public void onAdClicked() {
                LogUtils.d("BannerAd onAdClicked");
            }

            @Override
            public void onAdShow() {
                LogUtils.d("BannerAd onAdShow");
                if (adShowListener != null) {
                    adShowListener.onShown();
                }
            }

            @Override
            public void onAdShowFail(AdError adError) {
                LogUtils.e("BannerAd onAdShowFail adError: " + adError);
                if (adShowListener != null) {
                    adShowListener.onError(adError.message);
                }
            }
        });
    }

    @Override
    public void bindDislikeListener(Activity activity, AdShowListener adShowListener) {

    }

    @Override
    public void destroy() {
        // Nulling mTTAd makes isLoaded() false even if the flag is still true.
        if (mTTAd != null) {
            mTTAd.destroy();
            mTTAd = null;
        }
    }
}
