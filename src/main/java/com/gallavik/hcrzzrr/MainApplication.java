/*
 * Runs Xlab.init as the process's application is created, before any activity starts.
 */
package com.gallavik.hcrzzrr;

import android.app.Application;

import com.gallavik.Xlab;

public class MainApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Xlab.init(this);
    }
}
