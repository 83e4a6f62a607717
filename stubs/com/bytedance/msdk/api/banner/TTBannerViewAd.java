// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a banner whose view is a
// placeholder that reports onAdShow once attached and onAdClosed when tapped, its close button.
package com.bytedance.msdk.api.banner;

import android.app.Activity;
import android.view.View;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTBannerViewAd {
    private final Activity activity;
    private final String adUnitId;
    private boolean allowShowCloseBtn;
    private TTAdBannerListener listener;
    private View bannerView;

    public TTBannerViewAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setRefreshTime(int seconds) {
        // The placeholder never changes, so there is nothing to refresh.
    }

    public void setAllowShowCloseBtn(boolean allow) {
        allowShowCloseBtn = allow;
    }

    public void setTTAdBannerListener(TTAdBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTAdBannerLoadCallBack callBack) {
        TTMediationAdSdk.load(adUnitId, callBack::onAdFailedToLoad, () -> {
            View view = TTMediationAdSdk.placeholder(activity, 0xFF90CAF9);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view.setOnClickListener(v -> {
                if (allowShowCloseBtn && listener != null) {
                    listener.onAdClosed();
                }
            });
            bannerView = view;
            callBack.onAdLoaded();
        });
    }

    public View getBannerView() {
        return bannerView;
    }

    public void destroy() {
        bannerView = null;
        listener = null;
    }
}
