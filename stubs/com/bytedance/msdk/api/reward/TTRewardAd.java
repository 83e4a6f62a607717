// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): a reward video that is
// ready once cached and, shown, plays through on the main thread, verifies the reward and closes.
package com.bytedance.msdk.api.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

public class TTRewardAd {
    private final String adUnitId;
    private boolean ready;

    public TTRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
        TTMediationAdSdk.load(adUnitId, callback::onRewardVideoLoadFail, () -> {
            callback.onRewardVideoAdLoad();
            ready = true;
            callback.onRewardVideoCached();
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showRewardAd(Activity activity, TTRewardedAdListener listener) {
        if (!ready) {
            TTMediationAdSdk.post(() -> listener.onRewardedAdShowFail(new AdError("not ready")));
            return;
        }
        ready = false;
        TTMediationAdSdk.post(() -> {
            listener.onRewardedAdShow();
            listener.onVideoComplete();
            listener.onRewardVerify(new RewardItem());
            listener.onRewardedAdClosed();
        });
    }
}
