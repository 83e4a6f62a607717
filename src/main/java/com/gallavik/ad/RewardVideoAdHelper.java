/*
 * Manages one process-wide rewarded video under a fixed ad unit. loadAd starts a new load unless a
 * video is ready or a load is running. showAd plays the ready video over the activity named by
 * AppUtils.getUnityActivityName() and calls the caller's action when the reward is granted. The
 * next video starts loading as soon as the current one is shown.
 */
package com.gallavik.ad;

import android.app.Activity;

import com.gallavik.XlabHelper;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 激励视频广告管理
 */
public class RewardVideoAdHelper {

    private static final AtomicBoolean mAdLoading = new AtomicBoolean();

    private static final AtomicBoolean mAdShowing = new AtomicBoolean();

    /**
     * Set when a load succeeds and cleared once the video is shown. Clearing it in onShown makes
     * isAdLoaded() false, so the loadAd call that follows proceeds and replaces mAd.
     */
    private static final AtomicBoolean isLoaded = new AtomicBoolean();

    private static RewardVideoAd mAd;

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
        mAdLoading.set(true);
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new RewardVideoAd();
        mAd.loadAd(ActivityLifecycleTracker.getCurrentActivity(), "946686309", new AdLoadListener() {
            @Override
            public void onLoaded() {
                mAdLoading.set(false);
                isLoaded.set(true);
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
        return mAd != null && mAd.isLoaded() && isLoaded.get();
    }


    /**
     * 显示广告
     */
    public static void showAd(final XlabHelper.Action action) {
        if (!isAdLoaded()) {
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity != null && activity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            // mAdShowing is cleared only by onClose or onError, so a second showAd during playback
            // returns here.
            if (mAdShowing.get()) {
                return;
            }
            mAdShowing.set(true);
            mAd.showAd(activity, null, new AdShowListener() {
                @Override
                public void onRewarded() {
                    // action is called without a null check, so callers must pass a non-null
                    // action.
                    action.onReward();
                }

                @Override
                public void onClose() {
                    mAdShowing.set(false);
                }

                @Override
                public void onShown() {
                    isLoaded.set(false);
                    loadAd();
                }

                @Override
                public void onError(String msg) {
                    mAdShowing.set(false);
                }
            });
        }
    }
}
