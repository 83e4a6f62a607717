/*
 * Checks the banner as shown over the Unity activity: its size and place in the content frame, its
 * close, and how gravity codes map to FrameLayout gravity. Both tests find the banner's container
 * at index 1 of the content frame.
 */
package com.gallavik;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.ad.BannerAdHelper;
import com.gallavik.hcrzzrr.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The banner over the Unity activity, and the gravity codes that place it.
 */
@RunWith(FreshProcessRunner.class)
@Config(qualifiers = "xhdpi")
public class BannerAdTest {

    static ViewGroup content(Activity activity) {
        // Child 0 is the activity's own layout, so an ad container appears at index 1.
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void bannerShowsAt320x50dpAndItsCloseLoadsTheNext() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        main.findViewById(R.id.btn_show_banner).performClick();
        AppFlow.idle(0);
        ViewGroup container = (ViewGroup) content(main).getChildAt(1);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        // xhdpi means density 2, so a 320 by 50 dp banner is 640 by 100 px.
        assertEquals(640, params.width);
        assertEquals(100, params.height);
        assertEquals(Gravity.CENTER, params.gravity);
        assertTrue(AppFlow.logs("Xlab").contains("BannerAd onAdShow"));

        // The close takes effect at once, but the next load needs the looper to run; a second
        // onAdLoaded line shows that it did.
        container.getChildAt(0).performClick();
        assertNull(container.getParent());
        AppFlow.idle(0);
        assertEquals(2, AppFlow.count("BannerAd onAdLoaded"));
        assertTrue(BannerAdHelper.isAdLoaded());
    }

    @Test
    public void gravityCodesPlaceTheBannerWithCentreAsFallback() throws Exception {
        Activity main = AppFlow.startToUnityActivity();
        // 0 matches no gravity code and must fall back to CENTER.
        int[][] cases = {
                {XlabHelper.GRAVITY_TOP, Gravity.TOP | Gravity.CENTER_HORIZONTAL},
                {XlabHelper.GRAVITY_BOTTOM, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL},
                {XlabHelper.GRAVITY_CENTER, Gravity.CENTER},
                {0, Gravity.CENTER}};
        for (int[] c : cases) {
            XlabHelper.showBannerAd(c[0]);
            AppFlow.idle(0);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content(main).getChildAt(1).getLayoutParams();
            assertEquals(c[1], params.gravity);
            XlabHelper.hideBannerAd();
            AppFlow.idle(0);
            // After hiding, only the activity's layout is left, so each case starts from a clean
            // frame.
            assertEquals(1, content(main).getChildCount());
        }
    }
}
