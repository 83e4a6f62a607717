package com.gallavik;

import android.app.Activity;

import com.gallavik.hcrzzrr.R;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;

import static com.gallavik.AppFlow.count;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * The interstitial, its cooldown and timer, and the reward video.
 */
@RunWith(FreshProcessRunner.class)
public class VideoAdTest {

    @Test
    public void interstitialPlaysAndTheNextLoadsAfterClose() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        assertTrue(XlabHelper.isInterstitialAdLoaded());
        main.findViewById(R.id.btn_show_fullscreen_video).performClick();
        AppFlow.idle(0);
        assertEquals(1, count("FullscreenVideoAd onFullVideoAdClosed"));
        assertEquals(2, count("FullscreenVideoAd onFullVideoCached"));
        assertTrue(XlabHelper.isInterstitialAdLoaded());
    }

    @Test
    public void cooldownOfStoredItlCdCountsFromTheLastClose() throws Exception {
        SPUtils.put("ITL_CD", 5);
        AppFlow.startToUnityActivity();
        XlabHelper.showInterstitialAd(true);
        AppFlow.idle(0);
        XlabHelper.showInterstitialAd(true);
        AppFlow.idle(0);
        assertEquals(1, count("FullscreenVideoAd onFullVideoAdShow"));
        XlabHelper.showInterstitialAd(false);
        AppFlow.idle(0);
        assertEquals(2, count("FullscreenVideoAd onFullVideoAdShow"));
        // Five seconds have passed since the last close with the interval.
        SPUtils.put("ITL_SHOW_TIME", System.currentTimeMillis() - 5001);
        XlabHelper.showInterstitialAd(true);
        AppFlow.idle(0);
        assertEquals(3, count("FullscreenVideoAd onFullVideoAdShow"));
    }

    @Test
    public void interstitialTimerSkipsTheGameSceneWhenAsked() throws Exception {
        AppFlow.startToUnityActivity();
        XlabHelper.setInGameScene(true);
        XlabHelper.intervalInterstitialAd(1, true);
        AppFlow.idle(0);
        Thread.sleep(1500);
        AppFlow.idle(0);
        assertEquals(0, count("FullscreenVideoAd onFullVideoAdShow"));
        XlabHelper.setInGameScene(false);
        assertTrue(AppFlow.await(() -> count("FullscreenVideoAd onFullVideoAdShow") == 1));
    }

    @Test
    public void rewardReachesTheActionAndTheNextLoadsOnShow() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        assertTrue(XlabHelper.isRewardVideoAdLoaded());
        int[] rewards = {0};
        XlabHelper.showRewardVideoAd(() -> rewards[0]++);
        AppFlow.idle(0);
        assertEquals(1, rewards[0]);
        assertTrue(XlabHelper.isRewardVideoAdLoaded());
        // The test screen's button passes no action.
        main.findViewById(R.id.btn_show_reward_video).performClick();
        AppFlow.idle(0);
        assertEquals(2, count("RewardVideoAd onRewardVerify"));
    }

    @Test
    public void rewardImplHandsTheRewardToTheGamesNativeCode() throws Exception {
        AppFlow.startToUnityActivity();
        XlabHelper.showRewardVideoAdImpl();
        // This app loads no native code, so reaching rewarded() fails to link.
        UnsatisfiedLinkError error = assertThrows(UnsatisfiedLinkError.class, () -> AppFlow.idle(0));
        assertTrue(error.getMessage().contains("XlabHelper.rewarded"));
    }
}
