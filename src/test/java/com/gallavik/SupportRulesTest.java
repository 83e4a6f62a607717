/*
 * Checks the helpers the ad code relies on: AppUtils' manifest lookups and debug flag,
 * ScreenUtils' display size, the orientation each video load asks for, ads requested while another
 * activity is on top, and the load, fail and destroy states of every ad kind. Several tests edit
 * the package manager's records mid-test and then read them again through AppUtils.
 */
package com.gallavik;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdLoadCallback;
import com.bytedance.msdk.api.reward.TTRewardAd;
import com.bytedance.msdk.api.reward.TTRewardedAdLoadCallback;
import com.gallavik.ad.Ad;
import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.BannerAd;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.FullscreenVideoAd;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAd;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.RewardVideoAd;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.ad.SplashAd;
import com.gallavik.hcrzzrr.LauncherActivity;
import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.ScreenUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the jobs rest on: AppUtils' lookups, ScreenUtils, and the ads' load and show states.
 */
@RunWith(FreshProcessRunner.class)
public class SupportRulesTest {

    @Test
    public void unityActivityIsFoundByItsMetaDataAndOrientationFallsBackToPortrait() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Names come from the manifest; with no orientation declared, UNSPECIFIED is returned as
        // it is.
        assertEquals(LauncherActivity.class.getName(), AppUtils.getLauncherActivityName());
        assertEquals(MainActivity.class.getName(), AppUtils.getUnityActivityName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, AppUtils.getUnityActivityScreenOrientation());

        PackageManager pm = app.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(app, MainActivity.class), PackageManager.GET_META_DATA);
        info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        // addOrUpdateActivity replaces the package manager's record, so the next lookup sees
        // landscape.
        shadowOf(pm).addOrUpdateActivity(info);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, AppUtils.getUnityActivityScreenOrientation());

        // Without meta-data the Unity activity is no longer found: its name is empty and the
        // orientation falls back to PORTRAIT.
        info.metaData = null;
        shadowOf(pm).addOrUpdateActivity(info);
        assertEquals("", AppUtils.getUnityActivityName());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, AppUtils.getUnityActivityScreenOrientation());
    }

    /**
     * Keeps the orientation that each video load asks for.
     */
    @Implements(TTFullVideoAd.class)
    public static class ShadowFullVideoSlot {
        /**
         * Holds the slot orientation of the latest load; the callback is never called, so no load
         * completes.
         */
        static int orientation;

        @Implementation
        protected void loadFullAd(AdSlot adSlot, TTFullVideoAdLoadCallback callback) {
            orientation = adSlot.orientation;
        }
    }

    @Implements(TTRewardAd.class)
    public static class ShadowRewardSlot {
        static int orientation;

        @Implementation
        protected void loadRewardAd(AdSlot adSlot, TTRewardedAdLoadCallback callback) {
            orientation = adSlot.orientation;
        }
    }

    @Test
    @Config(shadows = {ShadowFullVideoSlot.class, ShadowRewardSlot.class})
    public void videosAreVerticalForEachPortraitOrientationOfTheUnityActivity() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A real MainActivity for the loads to use; idle runs what its start posted.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppFlow.idle(0);
        PackageManager pm = app.getPackageManager();
        ActivityInfo info = pm.getActivityInfo(new ComponentName(app, MainActivity.class), PackageManager.GET_META_DATA);
        int[] orientations = {ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE};
        for (int orientation : orientations) {
            info.screenOrientation = orientation;
            shadowOf(pm).addOrUpdateActivity(info);
            // No listener is passed, since only the slot's orientation is checked.
            new FullscreenVideoAd().loadAd(main, "946689475", null);
            new RewardVideoAd().loadAd(main, "946689475", null);
            // Each portrait variant must give slot orientation 1, and sensor landscape must give
            // 2, for both video kinds.
            int expected = orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE ? 2 : 1;
            assertEquals(expected, ShadowFullVideoSlot.orientation);
            assertEquals(expected, ShadowRewardSlot.orientation);
        }
    }

    @Test
    public void debuggableFlagIsReadFromThePackage() {
        Application app = RuntimeEnvironment.getApplication();
        // A package without FLAG_DEBUGGABLE, an empty name and an unknown name all read as not
        // debuggable, without an exception.
        assertFalse(AppUtils.isAppDebug(app));
        assertFalse(AppUtils.isAppDebug(app, ""));
        assertFalse(AppUtils.isAppDebug(app, "no.such.app"));
        // Changes the flag on the package manager's own record, so the next read sees it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(AppUtils.isAppDebug(app));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeIsTheDisplaysRealSizeInPixels() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // 360 by 640 dp at density 2 give 720 by 1280 px.
        assertEquals(720, ScreenUtils.getScreenWidth(activity));
        assertEquals(1280, ScreenUtils.getScreenHeight(activity));
    }

    @Test
    public void adsAskedForOverAnotherActivityDoNotShow() throws Exception {
        AppFlow.startToUnityActivity();
        // This plain activity is now on top, with an empty content frame.
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        XlabHelper.showBannerAd(XlabHelper.GRAVITY_CENTER);
        XlabHelper.showNativeAd(XlabHelper.GRAVITY_CENTER);
        XlabHelper.showInterstitialAd();
        XlabHelper.showRewardVideoAd(null);
        AppFlow.idle(0);
        // None of the four kinds may show: nothing is added to the top activity, no log line
        // contains Show, and every ad stays loaded.
        assertEquals(0, BannerAdTest.content(other).getChildCount());
        assertFalse(AppFlow.logs("Xlab").stream().anyMatch(log -> log.contains("Show")));
        assertTrue(BannerAdHelper.isAdLoaded() && NativeAdHelper.isAdLoaded());
        assertTrue(InterstitialAdHelper.isAdLoaded() && RewardVideoAdHelper.isAdLoaded());
    }

    @Test
    public void failedLoadLeavesEachAdFreeToLoadAgainAndDestroyEndsIt() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        // A fresh instance of each of the five kinds goes through fail, load and destroy in turn.
        for (Ad ad : new Ad[]{new BannerAd(), new FullscreenVideoAd(), new NativeAd(), new RewardVideoAd(), new SplashAd()}) {
            // A one-element array lets the anonymous listener record the message.
            String[] error = {null};
            AdLoadListener listener = new AdLoadListener() {
                @Override
                public void onLoaded() {
                }

                @Override
                public void onError(String msg) {
                    error[0] = msg;
                }

                @Override
                public void onTimeout() {
                }
            };
            // A load with the empty id must report an error through onError and leave the ad
            // unloaded; the next load, with the other id, must succeed.
            ad.loadAd(main, "", listener);
            AppFlow.idle(0);
            assertNotNull(error[0]);
            assertFalse(ad.isLoaded());
            ad.loadAd(main, "946686305", listener);
            AppFlow.idle(0);
            assertTrue(ad.isLoaded());
            // destroy must clear the loaded state.
            ad.destroy();
            assertFalse(ad.isLoaded());
        }
    }
}
