/*
 * Reads package-manager data about the running app: its debuggable flag, its launcher activity,
 * and the first declared activity whose manifest meta-data contains the key
 * "unityplayer.UnityActivity", along with that activity's orientation. Most methods take their
 * context from Xlab.getContext(). Lookup failures end in an empty string, false or portrait rather
 * than an exception reaching the caller.
 */
package com.gallavik.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.gallavik.Xlab;

import java.util.List;

public class AppUtils {

    public static boolean isAppDebug(Context context) {
        return isAppDebug(context, context.getPackageName());
    }

    /**
     * A null or empty package name returns false without a lookup. An unknown package prints the
     * stack trace and also returns false.
     */
    public static boolean isAppDebug(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
                // Tests the FLAG_DEBUGGABLE bit. Any flags value with that bit set leaves a
                // nonzero result and gives true.
                return 0 != (ai.flags & ApplicationInfo.FLAG_DEBUGGABLE);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    public static String getLauncherActivityName() {
        Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
        resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // Limits the MAIN/LAUNCHER query to this app's own package.
        resolveIntent.setPackage(Xlab.getContext().getPackageName());
        List<ResolveInfo> resolveInfoList = Xlab.getContext().getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (resolveInfoList != null && resolveInfoList.size() != 0) {
            // When several launcher activities match, the first one in the list the package
            // manager returns is used.
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            return resolveInfo.activityInfo.name;
        } else {
            return "";
        }
    }

    public static String getUnityActivityName() {
        try {
            // Walks the activities in the order the package manager lists them and returns the
            // first match. Any exception, including a null activity name, falls through to the
            // empty string.
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null) {
                for (ActivityInfo info : packageInfo.activities) {
                    if (metadataContainsKey(info.name, "unityplayer.UnityActivity")) {
                        return info.name;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Each activity is looked up again with GET_META_DATA, because the package queries here ask
     * only for GET_ACTIVITIES. The result is false when the activity has no meta-data bundle or
     * cannot be found.
     */
    public static boolean metadataContainsKey(String activityName, String key) {
        PackageManager packageManager = Xlab.getContext().getPackageManager();
        ComponentName componentName = new ComponentName(Xlab.getContext(), activityName);

        try {
            ActivityInfo info = packageManager.getActivityInfo(componentName, PackageManager.GET_META_DATA);
            return info.metaData != null && info.metaData.containsKey(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getUnityActivityScreenOrientation() {
        try {
            // Uses the same search as getUnityActivityName, but returns the matching activity's
            // screenOrientation.
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            if (packageInfo.activities != null) {
                for (ActivityInfo info : packageInfo.activities) {
                    if (metadataContainsKey(info.name, "unityplayer.UnityActivity")) {
                        return info.screenOrientation;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Portrait when no activity has the key or the lookup fails.
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    /**
     * True when the Unity activity's orientation is unspecified or any portrait one (sensor,
     * reverse and user included), so the videos it shows are vertical.
     */
    public static boolean isUnityActivityPortrait() {
        // When no activity carries the key, the portrait fallback makes this return true.
        int screenOrientation = getUnityActivityScreenOrientation();
        return screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
                || screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }
}
