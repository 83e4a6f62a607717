/*
 * Receives the answer to a permission request made through it, reduces it to one yes or no, and
 * passes that to the callback PermissionUtils set.
 */
package com.gallavik.utils;

import android.app.Fragment;
import android.content.pm.PackageManager;

/**
 * Headless fragment that asks for permissions and removes itself once answered.
 */
public class XlabFragment extends Fragment {
    static final String TAG = "XlabFragment";
    static final int REQUEST_CODE = 1;
    RequestPermissionsCallback callback;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result means the request was cancelled.
        boolean isGranted = grantResults.length > 0;
        for (int result : grantResults) {
            // One denial makes the whole answer false: {GRANTED, DENIED} gives false.
            isGranted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // commitAllowingStateLoss lets the removal go ahead even if the activity's state is
        // already saved.
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        callback.onRequestPermissionsResult(isGranted);
    }

    public interface RequestPermissionsCallback {
        void onRequestPermissionsResult(boolean isGranted);
    }
}
