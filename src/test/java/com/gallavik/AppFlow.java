/*
 * Test helpers over Robolectric's paused main looper: tests launch the app, answer its prompt,
 * follow started activities and read back log lines. Time moves only when idle or await runs the
 * looper, so every step that posts work needs one of them afterwards.
 */
package com.gallavik;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.gallavik.hcrzzrr.LauncherActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as Android and a user would: the launcher, its permission prompt, the activity
 * it opens.
 */
public class AppFlow {

    public static Activity launch() {
        // setup runs create, start and resume, so the launcher's resume work has begun before this
        // returns.
        return Robolectric.buildActivity(LauncherActivity.class).setup().get();
    }

    /**
     * Answers the launcher's permission prompt, granting all or none.
     */
    public static void answerPermissions(Activity launcher, boolean grant) {
        ShadowActivity shadow = shadowOf(launcher);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        // Also pops the prompt from the plain started list, so that next later gets the activity
        // the launcher opens.
        shadow.getNextStartedActivity();
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only a denial needs
        // filling.
        int[] results = new int[names.length];
        if (grant) {
            // Granting at the application level lets later checkSelfPermission calls see the
            // permissions as well.
            shadowOf(launcher.getApplication()).grantPermissions(names);
        } else {
            java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
        }
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        // Runs what the answer posted to the main looper.
        idle(0);
    }

    /**
     * Starts the activity that the given one asked for, as Android would.
     */
    public static Activity next(Activity from) throws ClassNotFoundException {
        // Throws NullPointerException if nothing has been started since the last pop.
        Intent intent = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // Passing the intent keeps its extras for the new activity.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle(0);
        return activity;
    }

    /**
     * The whole launcher flow with the permissions granted: the Unity activity, ads preloaded.
     */
    public static Activity startToUnityActivity() throws ClassNotFoundException {
        Activity launcher = launch();
        answerPermissions(launcher, true);
        return next(launcher);
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Lets the main looper run until the condition holds, for at most five seconds of real time.
     */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // Sleeping lets background threads such as schedulers run, and idle(0) then runs what they
        // posted; the loop makes 50 passes of 100 ms.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle(0);
        }
        return condition.getAsBoolean();
    }

    /**
     * How many times the app has logged this line.
     */
    public static int count(String line) {
        // Counts whole-line matches only, not lines that merely contain the text.
        return Collections.frequency(logs("Xlab"), line);
    }

    public static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
