/*
 * Static bridge the host calls to show ads and report events, including through the native
 * rewarded method. Display calls are posted to the UI thread through ThreadUtils and routed to the
 * per-format helpers and timers. convertGravity translates the host's 1/2/3 position codes into
 * Android Gravity flags. Registration is reported at most once, for as long as the "register" flag
 * stored through SPUtils persists.
 */
package com.gallavik;

import android.view.Gravity;
import android.widget.Toast;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.FullScreenVideoAdTimer;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.NativeAdTimer;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.promo.Ranger;
import com.gallavik.promo.Turbo;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class XlabHelper {
    /**
     * The flag is atomic, so a value written from the host's thread is visible to other threads
     * that read it; this class only writes it.
     */
    public static final AtomicBoolean inGameScene = new AtomicBoolean();

    public static void setInGameScene(boolean inScene) {
        log("setInGameScene inGameScene: " + inScene);
        inGameScene.set(inScene);
    }

    /**
     * These are the position codes the show and interval methods accept; convertGravity maps any
     * other value to Gravity.CENTER.
     */
    public static final int GRAVITY_TOP = 1;
    public static final int GRAVITY_CENTER = 2;
    public static final int GRAVITY_BOTTOM = 3;

    public static void showBannerAd(int gravity) {
        log("showBannerAd gravity: " + gravity);
        ThreadUtils.runOnUiThread(() -> BannerAdHelper.showAd(convertGravity(gravity)));
    }

    public static void hideBannerAd() {
        log("hideBannerAd");
        ThreadUtils.runOnUiThread(BannerAdHelper::hideAd);
    }

    public static void showNativeAd(int gravity) {
        log("showNativeAd gravity: " + gravity);
        ThreadUtils.runOnUiThread(() -> NativeAdHelper.showAd(convertGravity(gravity)));
    }

    public static void showNativeAd(int gravity, int delay) {
        log("showNativeAd gravity: " + gravity + ", delay: " + delay);
        // delay is in seconds and is converted to milliseconds, so 3 becomes 3000 ms.
        ThreadUtils.runOnUiThreadDelayed(() -> NativeAdHelper.showAd(convertGravity(gravity)), delay * 1000);
    }

    public static boolean isInterstitialAdLoaded() {
        log("isInterstitialAdLoaded: " + InterstitialAdHelper.isAdLoaded());
        return InterstitialAdHelper.isAdLoaded();
    }

    public static void showInterstitialAd() {
        log("showInterstitialAd");
        ThreadUtils.runOnUiThread(() -> InterstitialAdHelper.showAd(false));
    }

    public static void showInterstitialAd(boolean useInterval) {
        log("showInterstitialAd useInterval: " + useInterval);
        ThreadUtils.runOnUiThread(() -> InterstitialAdHelper.showAd(useInterval));
    }

    public static boolean isRewardVideoAdLoaded() {
        log("isRewardVideoAdLoaded: " + RewardVideoAdHelper.isAdLoaded());
        return RewardVideoAdHelper.isAdLoaded();
    }

    public static void showRewardVideoAd(Action action) {
        log("showRewardVideoAd action: " + action);
        // The reward callback is wrapped so a null action is tolerated: the ad is still shown and
        // only the reward is dropped.
        ThreadUtils.runOnUiThread(() -> RewardVideoAdHelper.showAd(() -> {
            if (action != null) {
                action.onReward();
            }
        }));
    }

    public static void showRewardVideoAdImpl() {
        log("showRewardVideoAdImpl");
        // Works like showRewardVideoAd, but the reward is delivered by calling the native rewarded
        // method.
        ThreadUtils.runOnUiThread(() -> RewardVideoAdHelper.showAd(XlabHelper::rewarded));
    }

    public static void onEventRegister() {
        // The stored "register" flag means only the first call reports to Ranger and Turbo. The
        // flag is written before reporting, so a call made during reporting does nothing.
        if (!SPUtils.getBoolean("register", false)) {
            SPUtils.put("register", true);
            Ranger.onEventRegister();
            Turbo.onEventRegister();
            log("onEventRegister");
        }
    }

    /**
     * Purchases are not deduplicated, so every call is reported.
     */
    public static void onEventPurchase() {
        log("onEventPurchase");
        Ranger.onEventPurchase();
        Turbo.onEventPurchase();
    }

    public static void intervalNativeAd(int interval, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + interval + ", doNotShowInGameScene: " + doNotShowInGameScene);
        // This overload always places the native ad at the centre.
        ThreadUtils.runOnUiThread(() -> NativeAdTimer.start(interval, convertGravity(GRAVITY_CENTER), doNotShowInGameScene));
    }

    public static void intervalNativeAd(int interval, int gravity, boolean doNotShowInGameScene) {
        log("intervalNativeAd intervalSecond: " + interval + ", gravity: " + gravity + ", doNotShowInGameScene: " + doNotShowInGameScene);
        ThreadUtils.runOnUiThread(() -> NativeAdTimer.start(interval, convertGravity(gravity), doNotShowInGameScene));
    }

    public static void intervalInterstitialAd(int interval, boolean doNotShowInGameScene) {
        log("intervalInterstitialAd intervalSecond: " + interval + ", doNotShowInGameScene: " + doNotShowInGameScene);
        ThreadUtils.runOnUiThread(() -> FullScreenVideoAdTimer.start(interval, doNotShowInGameScene));
    }

    public static void log(String msg) {
        LogUtils.d(msg);
    }

    public static void showToast(String msg) {
        ThreadUtils.runOnUiThread(() -> Toast.makeText(Xlab.getContext(), msg, Toast.LENGTH_SHORT).show());
    }

    /**
     * GRAVITY_TOP (1) maps to top and horizontally centred, and GRAVITY_BOTTOM (3) maps to bottom
     * and horizontally centred. 2 or any unknown value, such as 0 or 7, keeps the Gravity.CENTER
     * default.
     */
    private static int convertGravity(int gravity) {
        int newGravity = Gravity.CENTER;
        switch (gravity) {
            case GRAVITY_TOP:
                newGravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                break;
            case GRAVITY_CENTER:
                newGravity = Gravity.CENTER;
                break;
            case GRAVITY_BOTTOM:
                newGravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                break;
        }
        return newGravity;
    }

    public interface Action {
        void onReward();
    }

    /**
     * Implemented in native code, which the host must load before showRewardVideoAdImpl delivers a
     * reward; otherwise the call throws UnsatisfiedLinkError.
     */
    public static native void rewarded();
}
