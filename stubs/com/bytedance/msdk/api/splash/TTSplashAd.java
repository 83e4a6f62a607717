// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a splash that loads within
// its timeout and, shown, adds its placeholder to the parent, reports onAdShow, and after three
// seconds onAdDismiss.
package com.bytedance.msdk.api.splash;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * loadAd ignores the AdSlot and timeout, so onAdLoadTimeout never fires, unlike the real SDK when
 * a load overruns.
 */
public class TTSplashAd {
    private final Activity activity;
    private final String adUnitId;
    private TTSplashAdListener listener;

    public TTSplashAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void setTTAdSplashListener(TTSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdSlot adSlot, TTSplashAdLoadCallback callback, int timeout) {
        TTMediationAdSdk.load(adUnitId, callback::onSplashAdLoadFail, callback::onSplashAdLoadSuccess);
    }

    public void showAd(ViewGroup parent) {
        parent.addView(TTMediationAdSdk.placeholder(activity, 0xFFFFE082));
        TTMediationAdSdk.post(() -> listener.onAdShow());
        TTMediationAdSdk.post(() -> listener.onAdDismiss(), 3000);
    }
}
