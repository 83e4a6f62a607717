/*
 * On the first resume of each launcher activity instance, asks for phone-state, fine-location and
 * storage permissions. Whatever the answer, it then initialises Umeng, Ranger and Turbo and starts
 * ad loading. Banner, native, interstitial and reward ads are preloaded through their helpers. The
 * splash path either shows a splash ad over the launcher's content or moves straight on. Every end
 * of the splash path calls launch, which starts the activity named by
 * AppUtils.getUnityActivityName() and finishes the launcher.
 */
package com.gallavik.internal;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.gallavik.Xlab;
import com.gallavik.ad.AdLoadListener;
import com.gallavik.ad.AdShowListener;
import com.gallavik.ad.BannerAdHelper;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.ad.NativeAdHelper;
import com.gallavik.ad.RewardVideoAdHelper;
import com.gallavik.ad.SplashAd;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.PermissionUtils;
import com.gallavik.utils.SPUtils;
import com.gallavik.utils.XlabFragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityTracker {
    /**
     * Blocks a second splash load while one is in progress; the load listener clears it on every
     * outcome.
     */
    private static final AtomicBoolean mAdLoading = new AtomicBoolean();
    /**
     * Backed by WeakHashMap keys, so launcher instances are held weakly and drop out after they
     * are collected.
     */
    private static final Set<Activity> mStarted = Collections.newSetFromMap(new WeakHashMap<>());
    /**
     * Read from SPUtils once, when the class loads. Umeng's onActiveComplete overwrites it at
     * runtime with the remote value.
     */
    public static boolean kaipingkey = SPUtils.getBoolean("kaiping_key", false);

    public static void onActivityResumed(Activity activity) {

        // Runs on the first resume of each launcher activity only, so the resume after the
        // permission dialog, or a return to it, does not ask and load again.
        if (activity.getClass().getName().equals(AppUtils.getLauncherActivityName()) && mStarted.add(activity)) {
            PermissionUtils.request(activity, new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
            }, new XlabFragment.RequestPermissionsCallback() {
                @Override
                public void onRequestPermissionsResult(boolean isGranted) {
                    // isGranted is not checked; the same initialisation and loading run either
                    // way.
                    LogUtils.d("onRequestPermissionsResult");
                    Xlab.initUmeng(activity.getApplicationContext());
                    Xlab.initRanger(activity.getApplicationContext());
                    Xlab.initTurbo(activity.getApplicationContext());

                    loadAd(activity);
                }
            });
        }
        
    }

    private static void loadAd(Activity activity) {
        loadSplashAd(activity);
        BannerAdHelper.loadAd();
        NativeAdHelper.loadAd();
        InterstitialAdHelper.loadAd();
        RewardVideoAdHelper.loadAd();
    }

    private static void loadSplashAd(final Activity activity) {
        // With the flag off there is no splash, and the launcher hands over at once.
        if (!kaipingkey) {
            launch(activity);
            return;
        }
        if (mAdLoading.get()) {
            return;
        }

        mAdLoading.set(true);

        FrameLayout adContainer = new FrameLayout(activity);
        // The container covers the existing content.
        activity.addContentView(adContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After an error or timeout the launcher hands over immediately. After a successful load
        // the handover waits for the ad's onClose or onError.
        new SplashAd().loadAndShowAd(activity, "YOUR_SPLASH_AD_ID", adContainer, new AdLoadListener() {
            @Override
            public void onLoaded() {
                mAdLoading.set(false);
            }

            @Override
            public void onError(String error) {
                mAdLoading.set(false);
                launch(activity);
            }

            @Override
            public void onTimeout() {
                mAdLoading.set(false);
                launch(activity);
            }
        }, new AdShowListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onRewarded() {

            }

            @Override
            public void onClose() {
                launch(activity);
            }

            @Override
            public void onError(String error) {
                launch(activity);
            }
        });
    }

    private static void launch(Activity activity) {
        // A finishing or destroyed launcher is skipped, so any launch call that comes after
        // finish() does nothing.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            activity.startActivity(new Intent(activity, Class.forName(AppUtils.getUnityActivityName())));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        activity.finish();
    }

}
