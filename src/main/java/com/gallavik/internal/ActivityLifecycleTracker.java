/*
 * Keeps process-wide activity state from Application lifecycle callbacks, which startTrack
 * registers once. It holds a started-minus-stopped counter read by isInBackground, a weak
 * reference to the most recently resumed activity, and a resumed count that never stays below
 * zero. Each resume and pause is also forwarded to Ranger and Turbo, and each resume is forwarded
 * to ActivityTracker.
 */
package com.gallavik.internal;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.gallavik.promo.Ranger;
import com.gallavik.promo.Turbo;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityLifecycleTracker {
    private static final AtomicBoolean tracking = new AtomicBoolean();
    private static WeakReference<Activity> currActivity;
    /**
     * Started minus stopped activities; zero means no activity is between onStart and onStop, and
     * it is also zero before the first start.
     */
    private static int activityReferences = 0;
    /**
     * Resumed minus paused activities, floored at zero.
     */
    private static final AtomicInteger foregroundActivityCount = new AtomicInteger(0);

    public static void startTrack(Application application) {
        // getAndSet makes repeat calls no-ops, so the callbacks are registered only once.
        if (tracking.getAndSet(true)) {
            return;
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityReferences++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Held weakly so that tracking does not keep a finished activity reachable.
                currActivity = new WeakReference<>(activity);
                foregroundActivityCount.incrementAndGet();

                Ranger.onResume(activity);
                Turbo.onResume(activity);

                ActivityTracker.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                final int newForegroundActivityCount = foregroundActivityCount.decrementAndGet();
                // A pause without a matching resume resets the count: 0 becomes -1, then is set
                // back to 0.
                if (newForegroundActivityCount < 0) {
                    foregroundActivityCount.set(0);
                }

                Ranger.onPause(activity);
                Turbo.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityReferences--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

    public static boolean isInBackground() {
        return activityReferences == 0;
    }

    public static Activity getCurrentActivity() {
        // Copied to a local so the null check and get() use the same reference.
        WeakReference<Activity> activityRef = currActivity;
        return activityRef != null ? activityRef.get() : null;
    }
}
