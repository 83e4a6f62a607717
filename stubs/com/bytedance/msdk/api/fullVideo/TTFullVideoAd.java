// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a full-screen video that
// is ready once cached and, shown, plays through on the main thread and closes.
package com.bytedance.msdk.api.fullVideo;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTFullVideoAd {
    private final String adUnitId;
    private boolean ready;

    public TTFullVideoAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
        TTMediationAdSdk.load(adUnitId, callback::onFullVideoLoadFail, () -> {
            callback.onFullVideoAdLoad();
            ready = true;
            callback.onFullVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showFullAd(Activity activity, TTFullVideoAdListener listener) {
        if (!ready) {
            TTMediationAdSdk.post(() -> listener.onFullVideoAdShowFail(new AdError("not ready")));
            return;
        }
        ready = false;
        TTMediationAdSdk.post(() -> {
            listener.onFullVideoAdShow();
            listener.onVideoComplete();
            listener.onFullVideoAdClosed();
        });
    }
}
