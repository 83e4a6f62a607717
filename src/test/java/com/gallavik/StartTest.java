/*
 * Checks process start and the launcher flow: what Xlab.init logs with and without permissions,
 * the permission prompt, ad preloading, the splash gated by the kaiping_key preference, and the
 * splash timeout. The tests read the Xlab log lines as the record of which setup steps ran.
 */
package com.gallavik;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.splash.TTSplashAd;
import com.bytedance.msdk.api.splash.TTSplashAdLoadCallback;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Application's start and the launcher flow.
 */
@RunWith(FreshProcessRunner.class)
public class StartTest {
    /**
     * Order matters, because the prompt's names are compared as an ordered array.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void applicationStartsTrackingUmengAndTheAdSdk() {
        // Robolectric creates the manifest's application before the test, so Xlab.init has already
        // run with it.
        assertSame(RuntimeEnvironment.getApplication(), Xlab.getContext());
        // Runs anything the start posted before configLoadSuccess is read.
        AppFlow.idle(0);
        assertTrue(TTMediationAdSdk.configLoadSuccess());
        // Without the permissions, Umeng, Ranger and Turbo wait for the launcher.
        assertEquals(Arrays.asList("Umeng preInit", "configLoad"), AppFlow.logs("Xlab"));
        // Any activity that completes setup must become the tracked current one, even a plain
        // Activity.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, ActivityLifecycleTracker.getCurrentActivity());
    }

    @Test
    @Config(application = Application.class)
    public void grantedPermissionsStartUmengRangerAndTurboAtInit() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        Xlab.init(app);
        // With all three granted, init logs exactly these three lines in this order, and the event
        // log gets exactly one line.
        assertEquals(Arrays.asList("Umeng preInit", "Umeng init", "Ranger init"), AppFlow.logs("Xlab"));
        assertEquals(1, AppFlow.logs("AppLog").size());
    }

    @Test
    public void launcherAsksPermissionsPreloadsAdsAndOpensTheUnityActivity() throws Exception {
        Activity launcher = AppFlow.launch();
        // Peeking leaves the request in place for answerPermissions to pop.
        assertArrayEquals(PERMISSIONS, shadowOf(launcher).peekNextStartedActivityForResult().intent
                .getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        AppFlow.answerPermissions(launcher, true);
        List<String> logs = AppFlow.logs("Xlab");
        assertTrue(logs.contains("Umeng init") && logs.contains("Ranger init"));
        assertTrue(BannerAdHelper.isAdLoaded() && NativeAdHelper.isAdLoaded());
        assertTrue(InterstitialAdHelper.isAdLoaded() && RewardVideoAdHelper.isAdLoaded());
        // After the answer, the launcher is finishing and has started the Unity activity.
        assertTrue(launcher.isFinishing());
        assertTrue(AppFlow.next(launcher) instanceof MainActivity);
    }

    @Test
    public void deniedPermissionsStillStartTheSdks() throws Exception {
        Activity launcher = AppFlow.launch();
        // A denial takes the same path to SDK start and the Unity activity.
        AppFlow.answerPermissions(launcher, false);
        List<String> logs = AppFlow.logs("Xlab");
        assertTrue(logs.contains("Umeng init") && logs.contains("Ranger init"));
        assertTrue(AppFlow.next(launcher) instanceof MainActivity);
    }

    @Test
    public void storedKaipingKeyShowsTheSplashBeforeTheUnityActivity() throws Exception {
        // Stored before launch, so the launcher reads it when it starts.
        SPUtils.put("kaiping_key", true);
        Activity launcher = AppFlow.launch();
        AppFlow.answerPermissions(launcher, true);
        assertTrue(AppFlow.logs("Xlab").contains("SplashAd onAdShow"));
        // While the splash is up, the launcher stays open and starts nothing until 3000 ms of
        // looper time have passed.
        assertFalse(launcher.isFinishing());
        assertNull(shadowOf(launcher).peekNextStartedActivity());
        AppFlow.idle(3000);
        assertTrue(launcher.isFinishing());
        assertTrue(AppFlow.next(launcher) instanceof MainActivity);
    }

    /**
     * A splash whose load outlasts its timeout, as on a slow network.
     */
    @Implements(TTSplashAd.class)
    public static class ShadowSlowSplash {
        @Implementation
        protected void loadAd(AdSlot adSlot, TTSplashAdLoadCallback callback, int timeout) {
            // Fires only the timeout callback, after the timeout the app passes, and never
            // completes the load.
            TTMediationAdSdk.post(callback::onAdLoadTimeout, timeout);
        }
    }

    @Test
    @Config(shadows = ShadowSlowSplash.class)
    public void splashTimeoutOpensTheUnityActivity() throws Exception {
        SPUtils.put("kaiping_key", true);
        Activity launcher = AppFlow.launch();
        AppFlow.answerPermissions(launcher, true);
        // The app's timeout is 3000 ms: at 2999 ms the launcher still waits, and one more ms fires
        // the timeout and moves it on.
        AppFlow.idle(2999);
        assertFalse(launcher.isFinishing());
        AppFlow.idle(1);
        assertTrue(AppFlow.logs("Xlab").contains("SplashAd onAdLoadTimeout"));
        assertTrue(AppFlow.next(launcher) instanceof MainActivity);
    }
}
