/*
 * Starts, once per process, a repeating tick that shows an interstitial, unless told to skip ticks
 * that fall in the game scene. The tick runs as a ThreadUtils.Task, so its check and show happen
 * on the main thread.
 */
package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 插屏广告定时: the interstitial's twin of NativeAdTimer.
 */
public class FullScreenVideoAdTimer {

    /**
     * Set by the first start and never cleared, so the interval and flag of any later call are
     * ignored.
     */
    private static final AtomicBoolean running = new AtomicBoolean();

    public static void start(int interval, boolean doNotShowInGameScene) {
        // Only the first call starts the timer.
        if (running.getAndSet(true)) {
            return;
        }

        ThreadUtils.Task<Void> task = new ThreadUtils.Task<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The scene is read at each tick, so entering or leaving it takes effect from the
                // next tick.
                if (XlabHelper.inGameScene.get() && doNotShowInGameScene) {
                    return;
                }
                InterstitialAdHelper.showAd(false);
            }

            @Override
            public Void doInBackground() {
                return null;
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onFail(Throwable t) {

            }
        };
        // The first tick comes after one interval, in seconds.
        ThreadUtils.executeBySingleAtFixRate(task, interval, interval, TimeUnit.SECONDS);
    }
}
