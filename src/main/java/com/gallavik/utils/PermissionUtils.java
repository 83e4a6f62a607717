/*
 * Checks runtime permissions and, when any is missing, asks for them through a headless
 * XlabFragment whose answer reaches the caller's callback.
 */
package com.gallavik.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * True only when every name is granted, so an empty array counts as granted.
     */
    public static boolean granted(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When all are granted the callback hears true at once; otherwise a headless XlabFragment
     * asks for them.
     */
    public static void request(Activity activity, String[] permissions, XlabFragment.RequestPermissionsCallback callback) {
        if (granted(activity, permissions)) {
            callback.onRequestPermissionsResult(true);
            return;
        }
        XlabFragment fragment = new XlabFragment();
        fragment.callback = callback;
        // commitNow attaches the fragment at once, because Fragment.requestPermissions needs an
        // attached fragment and would throw after a plain, deferred commit.
        activity.getFragmentManager().beginTransaction().add(fragment, XlabFragment.TAG).commitNow();
        fragment.requestPermissions(permissions, XlabFragment.REQUEST_CODE);
    }
}
