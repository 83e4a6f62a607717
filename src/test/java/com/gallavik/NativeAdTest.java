/*
 * Checks the native ad as shown over the Unity activity: its wrapper in the content frame, its
 * close and dislike, a delayed show, the repeating timer, and a load that returns no ads. Each
 * close or dislike must be followed by a fresh load, seen as another onAdLoaded line or as
 * isAdLoaded.
 */
package com.gallavik;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.hcrzzrr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The native ad in its wrapper, its delay, close and dislike, and its timer.
 */
@RunWith(FreshProcessRunner.class)
public class NativeAdTest {

    /**
     * The wrapper sits at index 1 of the content frame; this returns null while only the
     * activity's layout is there.
     */
    static ViewGroup container(Activity activity) {
        ViewGroup content = BannerAdTest.content(activity);
        return content.getChildCount() > 1 ? (ViewGroup) content.getChildAt(1) : null;
    }

    @Test
    public void nativeAdShowsInItsWrapperAndCloseLoadsTheNext() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        main.findViewById(R.id.btn_show_native).performClick();
        AppFlow.idle(0);
        // Showing the ad on display again moves it into the new wrapper.
        main.findViewById(R.id.btn_show_native).performClick();
        AppFlow.idle(0);
        ViewGroup container = container(main);
        FrameLayout adFrame = container.findViewById(R.id.fl_ad_container);
        // One wrapper child and one ad view: the second show must not leave a copy behind.
        assertEquals(1, container.getChildCount());
        assertEquals(1, adFrame.getChildCount());
        assertTrue(AppFlow.logs("Xlab").contains("NativeAd onAdShow"));

        // Closing detaches and empties the wrapper before the looper runs; the reload that follows
        // needs idle to happen.
        container.findViewById(R.id.iv_close).performClick();
        assertNull(container.getParent());
        assertEquals(0, container.getChildCount());
        AppFlow.idle(0);
        assertEquals(2, AppFlow.count("NativeAd onAdLoaded"));
        assertTrue(NativeAdHelper.isAdLoaded());
    }

    @Test
    public void delayedNativeAdWaitsAndADislikeRemovesIt() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        // The delay is 2 s: at 1900 ms of looper time nothing is shown, and at 2000 ms the wrapper
        // is there.
        XlabHelper.showNativeAd(XlabHelper.GRAVITY_BOTTOM, 2);
        AppFlow.idle(1900);
        assertNull(container(main));
        AppFlow.idle(100);
        ViewGroup container = container(main);
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) container.getLayoutParams()).gravity);

        View adView = ((ViewGroup) container.findViewById(R.id.fl_ad_container)).getChildAt(0);
        // A long click on the ad view must remove the wrapper at once and, after idle, leave a new
        // ad loaded.
        adView.performLongClick();
        assertNull(container.getParent());
        AppFlow.idle(0);
        assertTrue(NativeAdHelper.isAdLoaded());
    }

    @Test
    public void timerStartsOnceAndSkipsTheGameSceneWhenAsked() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        XlabHelper.setInGameScene(true);
        XlabHelper.intervalNativeAd(1, true);
        // Only the first call starts the timer, so this one's false is ignored.
        XlabHelper.intervalNativeAd(1, XlabHelper.GRAVITY_TOP, false);
        AppFlow.idle(0);
        // Sleeping past the first 1 s tick lets the scheduler thread fire, and idle then runs the
        // tick's main-thread work, which must skip the show while in the game scene.
        Thread.sleep(1500);
        AppFlow.idle(0);
        assertNull(container(main));

        XlabHelper.setInGameScene(false);
        // Leaving the scene lets a later tick show the ad within await's limit.
        assertTrue(AppFlow.await(() -> container(main) != null));
        // CENTER, not GRAVITY_TOP, because the settings of the first call are the ones in force.
        assertEquals(Gravity.CENTER, ((FrameLayout.LayoutParams) container(main).getLayoutParams()).gravity);
    }

    /**
     * A network that answers native loads with no ads.
     */
    @Implements(TTUnifiedNativeAd.class)
    public static class ShadowNoFill {
        /**
         * Counts every native load this shadow answers, each answer being an empty list.
         */
        static int loads;

        @Implementation
        protected void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
            loads++;
            callback.onAdLoaded(new ArrayList<>());
        }
    }

    @Test
    @Config(shadows = ShadowNoFill.class)
    public void anEmptyAnswerLetsTheNextShowLoadAgain() throws Exception {
        AppFlow.startToUnityActivity();
        XlabHelper.showNativeAd(XlabHelper.GRAVITY_CENTER);
        AppFlow.idle(0);
        // The launcher's preload is the first load; the show, finding nothing loaded after the
        // empty answer, loads again, which makes two.
        assertEquals(2, ShadowNoFill.loads);
    }
}
