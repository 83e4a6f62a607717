/*
 * Checks analytics event lines logged under the AppLog tag and the remote config path: fetched
 * values are stored in preferences and applied to the interstitial interval and
 * ActivityTracker.kaipingkey. Each event line starts with its name and a space, which the filters
 * rely on.
 */
package com.gallavik;

import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.hcrzzrr.MainActivity;
import com.gallavik.internal.ActivityTracker;
import com.gallavik.utils.SPUtils;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Events to Ranger's AppLog, and Umeng's remote config.
 */
@RunWith(FreshProcessRunner.class)
public class EventsAndConfigTest {

    @Test
    public void registerGoesOnceAndPurchaseEachTimeAndPagesAreTracked() throws Exception {
        AppFlow.startToUnityActivity();
        // The second register must be dropped, and the preference key register records that it was
        // sent.
        XlabHelper.onEventRegister();
        XlabHelper.onEventRegister();
        XlabHelper.onEventPurchase();
        XlabHelper.onEventPurchase();
        List<String> events = AppFlow.logs("AppLog");
        assertEquals(1, events.stream().filter(e -> e.startsWith("register ")).count());
        assertEquals(2, events.stream().filter(e -> e.startsWith("purchase ")).count());
        assertTrue(SPUtils.getBoolean("register", false));
        // Resuming the Unity activity logs page_resume with its class name.
        assertTrue(events.contains("page_resume {page=" + MainActivity.class.getName() + "}"));

        // A second MainActivity is built and paused, and its pause must log page_pause with
        // play_time_ms.
        Robolectric.buildActivity(MainActivity.class).setup().pause();
        assertTrue(AppFlow.logs("AppLog").stream().anyMatch(e -> e.startsWith("page_pause {page=" + MainActivity.class.getName() + ", play_time_ms=")));
    }

    /**
     * Umeng's server can't be reached here: this stands in for the fetched config.
     */
    @Implements(UMRemoteConfig.class)
    public static class ShadowUMRemoteConfig {
        /**
         * Captured when the app registers its listener, so the test can fire fetch-complete
         * whenever it chooses.
         */
        static OnConfigStatusChangedListener listener;
        static final Map<String, String> fetched = new HashMap<>();

        @Implementation
        protected void setOnNewConfigfecthed(OnConfigStatusChangedListener configListener) {
            listener = configListener;
        }

        @Implementation
        protected String getConfigValue(String key) {
            // A key that was never put gives null.
            return fetched.get(key);
        }

        @Implementation
        protected void activeFetchConfig() {
            // Answers at once with onActiveComplete, so whatever the app does on activation
            // happens inside the app's own call.
            listener.onActiveComplete();
        }
    }

    @Test
    @Config(shadows = ShadowUMRemoteConfig.class)
    public void fetchedConfigIsActivatedStoredAndApplied() throws Exception {
        AppFlow.startToUnityActivity();
        // A config without NTV_CD and with a bad ITL_CD keeps the interval in force.
        ShadowUMRemoteConfig.fetched.put("ITL_CD", "30s");
        // The string "true" must end up stored as a boolean preference.
        ShadowUMRemoteConfig.fetched.put("kaiping_key", "true");
        ShadowUMRemoteConfig.listener.onFetchComplete();
        assertEquals(60, SPUtils.getInt("ITL_CD", 0));
        assertEquals(60, InterstitialAdHelper.mInterval);
        assertTrue(SPUtils.getBoolean("kaiping_key", false));

        // fetched is static, so the kaiping_key from the first fetch is still present in this
        // second one.
        ShadowUMRemoteConfig.fetched.put("ITL_CD", "30");
        ShadowUMRemoteConfig.fetched.put("NTV_CD", "20");
        ShadowUMRemoteConfig.listener.onFetchComplete();
        // Both numbers are now whole: ITL_CD 30 is stored and becomes the interval, and NTV_CD 20
        // is stored.
        assertEquals(30, SPUtils.getInt("ITL_CD", 0));
        assertEquals(20, SPUtils.getInt("NTV_CD", 0));
        assertTrue(SPUtils.getBoolean("kaiping_key", false));
        assertEquals(30, InterstitialAdHelper.mInterval);
        assertTrue(ActivityTracker.kaipingkey);
    }
}
