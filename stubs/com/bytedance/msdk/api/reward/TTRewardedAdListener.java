// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt): what a playing reward video reports.
package com.bytedance.msdk.api.reward;

import com.bytedance.msdk.api.AdError;

public interface TTRewardedAdListener {
    void onRewardVerify(RewardItem rewardItem);

    void onVideoError();

    void onVideoComplete();

    void onSkippedVideo();

    void onRewardClick();

    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError error);

    void onRewardedAdClosed();
}
