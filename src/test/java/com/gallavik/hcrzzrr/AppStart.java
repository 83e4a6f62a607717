package com.gallavik.hcrzzrr;

import android.app.Activity;

import com.gallavik.AppFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in Robolectric as Android would, the user granting the permission prompt (the
 * README's start command; not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity launcher = AppFlow.launch();
        AppFlow.answerPermissions(launcher, true);
        // Long enough for a splash, shown when kaiping_key is stored true.
        AppFlow.idle(5000);
        Activity activity = AppFlow.next(launcher);
        System.out.println("The app ends on " + activity.getClass().getName());
    }
}
