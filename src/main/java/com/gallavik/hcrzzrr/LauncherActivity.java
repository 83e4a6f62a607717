package com.gallavik.hcrzzrr;

import android.app.Activity;

/**
 * Launcher. ActivityTracker does its work when it resumes: permissions, SDK start, ad preload,
 * splash, then the Unity activity.
 */
public class LauncherActivity extends Activity {
}
