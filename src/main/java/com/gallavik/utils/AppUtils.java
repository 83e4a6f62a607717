package com.gallavik.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.gallavik.Xlab;

import java.util.List;

public class AppUtils {
    public AppUtils() {
    }

    public static boolean isAppDebug(Context context) {
        return isAppDebug(context, context.getPackageName());
    }

    /**
     * An empty package name or an unknown package gives false instead of throwing.
     */
    public static boolean isAppDebug(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        } else {
            try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(packageName, 0);
                // 2 is ApplicationInfo.FLAG_DEBUGGABLE, which is set when the manifest marks the
                // app debuggable.
                return 0 != (ai.flags & 2);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        }
    }

    /**
     * Returns the first launcher activity that resolves for this app, or "" when none does.
     */
    public static String getLauncherActivityName() {
        Intent resolveIntent = new Intent("android.intent.action.MAIN", (Uri)null);
        resolveIntent.addCategory("android.intent.category.LAUNCHER");
        resolveIntent.setPackage(Xlab.getContext().getPackageName());
        List<ResolveInfo> resolveInfoList = Xlab.getContext().getPackageManager().queryIntentActivities(resolveIntent, 0);
        if (resolveInfoList != null && resolveInfoList.size() != 0) {
            ResolveInfo resolveInfo = resolveInfoList.get(0);
            return resolveInfo.activityInfo.name;
        } else {
            return "";
        }
    }

    public static String getUnityActivityName() {
        try {
            // Flag 1 is GET_ACTIVITIES; without it, activities would be null.
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), 1);
            if (packageInfo.activities != null) {
                ActivityInfo[] activities = packageInfo.activities;
                int count = activities.length;

                for(int i = 0; i < count; ++i) {
                    ActivityInfo info = activities[i];
                    // The Unity activity is found by its meta-data key, not by class name, and the
                    // first match wins. Any failure yields "".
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
     * Runs one PackageManager query per call, so scanning all activities costs one query each.
     */
    public static boolean metadataContainsKey(String activityName, String key) {
        PackageManager packageManager = Xlab.getContext().getPackageManager();
        ComponentName componentName = new ComponentName(Xlab.getContext(), activityName);

        try {
            // 128 is GET_META_DATA; without it, metaData would always be null.
            ActivityInfo info = packageManager.getActivityInfo(componentName, 128);
            return info.metaData != null && info.metaData.containsKey(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getUnityActivityScreenOrientation() {
        try {
            PackageInfo packageInfo = Xlab.getContext().getPackageManager().getPackageInfo(Xlab.getContext().getPackageName(), 1);
            if (packageInfo.activities != null) {
                ActivityInfo[] activities = packageInfo.activities;
                int count = activities.length;

                for(int i = 0; i < count; ++i) {
                    ActivityInfo info = activities[i];
                    if (metadataContainsKey(info.name, "unityplayer.UnityActivity")) {
                        return info.screenOrientation;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 1 is SCREEN_ORIENTATION_PORTRAIT, returned when no activity has the key or the lookup
        // fails.
        return 1;
    }
}
