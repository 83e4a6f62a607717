// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): loads placeholder native
// ads, as many as the slot asks for.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

public class TTUnifiedNativeAd {
    private final Activity activity;
    private final String adUnitId;

    public TTUnifiedNativeAd(Activity activity, String adUnitId) {
        this.activity = activity;
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        TTMediationAdSdk.load(adUnitId, callback::onAdLoadedFial, () -> {
            List<TTNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < adSlot.adCount; i++) {
                ads.add(new TTNativeAd(activity));
            }
            callback.onAdLoaded(ads);
        });
    }
}
