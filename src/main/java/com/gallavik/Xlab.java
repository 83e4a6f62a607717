/*
 * Starts the SDK once per process. It stores the application context, starts activity tracking and
 * pre-initialises Umeng. Umeng, Ranger and Turbo are initialised only if all three listed
 * permissions are already granted, while Anythink and Gromore are initialised in every case.
 * initUmeng, initRanger and initTurbo let a caller run those three on their own after the
 * permission check has skipped them.
 */
package com.gallavik;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import com.gallavik.ad.Anythink;
import com.gallavik.ad.Gromore;
import com.gallavik.internal.ActivityLifecycleTracker;
import com.gallavik.internal.Umeng;
import com.gallavik.promo.Ranger;
import com.gallavik.promo.Turbo;
import com.gallavik.utils.PermissionUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class Xlab {
    private static final AtomicBoolean init = new AtomicBoolean();

    public static void init(Context context) {
        // getAndSet flips the flag atomically, so a second or concurrent call returns at once and
        // nothing is initialised twice.
        if (init.getAndSet(true)) {
            return;
        }
        mContext = context.getApplicationContext();
        ActivityLifecycleTracker.startTrack((Application) context.getApplicationContext());
        Umeng.preInit(context);

        if (PermissionUtils.granted(context, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        })) {
            Umeng.init(context);
            Ranger.init(context);
            Turbo.init(context);
        }
        Anythink.init(context);
        Gromore.init(context);
    }

    /**
     * Set only by init, so getContext returns null until init has run.
     */
    private static Context mContext;

    public static Context getContext() {
        return mContext;
    }

    public static void initUmeng(Context context) {
        Umeng.init(context.getApplicationContext());
    }

    public static void initRanger(Context context) {
        Ranger.init(context.getApplicationContext());
    }

    public static void initTurbo(Context context) {
        Turbo.init(context.getApplicationContext());
    }
}
