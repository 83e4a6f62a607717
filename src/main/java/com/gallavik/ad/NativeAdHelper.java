/*
 * Manages one process-wide native ad shown in a shared FrameLayout that is added to the current
 * activity on demand. loadAd skips when there is no current activity, when an ad is ready, or when
 * a load is running. showAd displays the ready ad or else starts a load. Closing the ad detaches
 * the container and loads the next ad.
 */
package com.gallavik.ad;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.utils.AppUtils;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 信息流广告管理
 */
public class NativeAdHelper {

    /**
     * Created once from the application context and reused across shows. It is attached with
     * addContentView and detached again on close.
     */
    private static final ViewGroup mContainer = new FrameLayout(Xlab.getContext());

    private static final AtomicBoolean mAdLoading = new AtomicBoolean();

    private static NativeAd mAd;

    /**
     * 加载广告
     */
    public static void loadAd() {
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity == null) {
            return;
        }
        if (isAdLoaded()) {
            return;
        }
        if (mAdLoading.get()) {
            return;
        }
        // Either load callback clears this flag, so overlapping calls return early until then.
        mAdLoading.set(true);
        if (mAd != null) {
            mAd.destroy();
            mAd = null;
        }
        mAd = new NativeAd();
        mAd.loadAd(activity, "946686305", new AdLoadListener() {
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
    public static void showAd(int gravity) {
        if (!isAdLoaded()) {
            loadAd();
            return;
        }
        Activity activity = ActivityLifecycleTracker.getCurrentActivity();
        if (activity != null && activity.getClass().getName().equals(AppUtils.getUnityActivityName())) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = gravity;
            // The params, and so the gravity, only take effect when the container is attached
            // here. A container that is already attached keeps its earlier placement.
            if (mContainer.getParent() == null) {
                activity.addContentView(mContainer, params);
            }
            // mContainer is passed as the parent, so NativeAd replaces whatever it held with the
            // new ad wrapper.
            mAd.showAd(ActivityLifecycleTracker.getCurrentActivity(), mContainer, new AdShowListener() {
                @Override
                public void onRewarded() {
                }

                @Override
                public void onClose() {
                    // The container is detached here so that the next showAd call attaches it
                    // again with that call's gravity.
                    if (mContainer.getParent() != null) {
                        ((ViewGroup) (mContainer.getParent())).removeView(mContainer);
                    }
                    loadAd();
                }

                @Override
                public void onShown() {
                }

                @Override
                public void onError(String msg) {
                }
            });
        }
    }
}
