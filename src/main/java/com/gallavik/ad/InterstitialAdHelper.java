/*
 * Keeps one process-wide fullscreen ad ready and shows it over the activity named by
 * AppUtils.getUnityActivityName(). showAd either displays the ready ad or starts a load when none
 * is ready. Each close records the show time when throttling is on, then starts the next load. Two
 * AtomicBoolean flags stop overlapping loads and overlapping shows.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class InterstitialAdHelper {


    private static final AtomicBoolean mAdLoading = new AtomicBoolean();

    private static final AtomicBoolean mAdShowing = new AtomicBoolean();

    /**
     * Minimum number of seconds between throttled shows, read from stored preferences under
     * "ITL_CD" with a default of 60. Because it is public and not final, it can be changed at run
     * time.
     */
    public static int mInterval = SPUtils.getInt("ITL_CD", 60);

    private static FullscreenVideoAd mAd;

    /**
     * 加载广告
     */
    public static void loadAd() {
        if (isAdLoaded()) {
            return;
        }
        if (mAdLoading.get()) {
            return;
        }
        // The flag is raised before the asynchronous load and lowered by onLoaded or onError.
        // Calls made in between return at the check above.
        mAdLoading.set(true);
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new FullscreenVideoAd();
        mAd.loadAd(ActivityLifecycleTracker.getCurrentActivity(), "946689475", new AdLoadListener() {
            @Override
            public void onLoaded() {
                mAdLoading.set(false);
            }

            @Override
            public void onError(String msg) {
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {
            }
        });
    }

    /**
     * 广告是否已经加载
     */
    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded();
    }


    /**
     * 显示广告
     */
    public static void showAd(final boolean useInterval) {
        // With the default 60-second interval, a throttled call made 30 s after the last recorded
        // close returns here, because 30000 < 60000. With no stored time the value read is 0, so
        // the first throttled call passes.
        if (useInterval && System.currentTimeMillis() - SPUtils.getLong("ITL_SHOW_TIME", 0L) < mInterval * 1000) {
            return;
        }
        if (!isAdLoaded()) {
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        // Outside that activity nothing is shown and the loaded ad is kept for a later call.
        if (activity != null && activity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            if (mAdShowing.get()) {
                return;
            }
            mAdShowing.set(true);
            mAd.showAd(activity, null, new AdShowListener() {
                @Override
                public void onRewarded() {
                }

                @Override
                public void onClose() {
                    mAdShowing.set(false);
                    if (useInterval) {
                        SPUtils.put("ITL_SHOW_TIME", System.currentTimeMillis());
                    }
                    loadAd();
                }

                @Override
                public void onShown() {
                }

                @Override
                public void onError(String msg) {
                    mAdShowing.set(false);
                }
            });
        }
    }
}
