/*
 * Posts work to the main thread and runs repeating background tasks whose outcomes are delivered
 * back on it.
 */
package com.gallavik.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    /**
     * Bound to the main looper, so posted runnables run in order on the UI thread, whichever
     * thread posts them.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs the task on its own background thread, first after initialDelay, then every period.
     */
    public static <T> void executeBySingleAtFixRate(Task<T> task, long initialDelay, long period, TimeUnit unit) {
        // Each call makes its own single-thread scheduler, so the runs of one task never overlap.
        Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(task, initialDelay, period, unit);
    }

    /**
     * doInBackground runs on the worker thread; its result or failure is handed to the main
     * thread.
     */
    public abstract static class Task<T> implements Runnable {
        public abstract T doInBackground();

        public abstract void onSuccess(T result);

        public abstract void onCancel();

        public abstract void onFail(Throwable t);

        @Override
        public void run() {
            // Catching every Throwable keeps run from throwing, which would otherwise stop all
            // later runs of a fixed-rate schedule.
            try {
                T result = doInBackground();
                runOnUiThread(() -> onSuccess(result));
            } catch (Throwable t) {
                runOnUiThread(() -> onFail(t));
            }
        }
    }
}
