/*
 * Keeps one shared banner and a single FrameLayout container for the whole process. loadAd creates
 * a new banner unless one is loaded with no reload pending, or a load is already running. showAd
 * attaches the container only when the current activity is the Unity activity, then marks a reload
 * so the next load replaces the shown banner. hideAd detaches the container and preloads the next
 * banner straight away.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.SizeUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class BannerAdHelper {
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    private static BannerAd mAd;
    /**
     * Built from Xlab.getContext() when the class initialises, so Xlab.init must run before this
     * class is first used.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());
    private static final AtomicBoolean mReload = new AtomicBoolean();

    public static void loadAd() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        // mReload forces a fresh banner after one has been shown, even though the old one still
        // reports loaded.
        if (isAdLoaded() && !mReload.get()) {
            return;
        }
        if (mAdLoading.get()) {
            return;
        }
        mAdLoading.set(true);
        if (mAd != null) {
            mAd.destroy();
        }
        mAd = new BannerAd();
        mAd.loadAd(activity, "YOUR_BANNER_AD_UNIT_ID", new AdLoadListener() {
            @Override
            public void onLoaded() {
                mAdLoading.set(false);
            }

            @Override
            public void onError(String error) {
                mAdLoading.set(false);
            }

            @Override
            public void onTimeout() {

            }
        });
        // Cleared right after the load starts, so each reload request is used only once.
        mReload.set(false);
    }

    public static boolean isAdLoaded() {
        return mAd != null && mAd.isLoaded();
    }

    public static void showAd(int gravity) {
        if (!isAdLoaded()) {
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (!(activity.getClass().getName().equals(AppUtils.getUnityActivityName()))) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SizeUtils.dp2px(320), SizeUtils.dp2px(50));
        params.gravity = gravity;
        // Skips when the container is already attached or filled, so repeated showAd calls neither
        // stack banners nor move the shown one.
        if (mContainer.getParent() == null && mContainer.getChildCount() == 0) {
            activity.addContentView(mContainer, params);
            mAd.showAd(activity, mContainer, new AdShowListener() {
                @Override
                public void onShown() {

                }

                @Override
                public void onClose() {
                    hideAd();
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onRewarded() {

                }
            });
            mReload.set(true);
        }
    }

    public static void hideAd() {
        mContainer.removeAllViews();
        if (mContainer.getParent() != null) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        loadAd();
    }
}
