/*
 * Starts, at most once per process, a fixed-rate timer that shows the native ad every interval
 * seconds. The background step does nothing, and the tick work runs in onSuccess. That work skips
 * the show while XlabHelper.inGameScene is set and doNotShowInGameScene is true.
 */
package com.gallavik.ad;

import com.gallavik.XlabHelper;
import com.gallavik.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 信息流广告定时
 */
public class NativeAdTimer {

    private static final AtomicBoolean running = new AtomicBoolean();

    public static void start(int interval, int gravity, boolean doNotShowInGameScene) {
        // running is never cleared here, so any later start call is ignored, even with other
        // arguments.
        if (running.getAndSet(true)) {
            return;
        }

        ThreadUtils.Task<Void> task = new ThreadUtils.Task<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (XlabHelper.inGameScene.get() && doNotShowInGameScene) {
                    return;
                }
                NativeAdHelper.showAd(gravity);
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
        // With interval 30, the first tick comes after 30 s and the next ones every 30 s after
        // that.
        ThreadUtils.executeBySingleAtFixRate(task, interval, interval, TimeUnit.SECONDS);
    }
}
