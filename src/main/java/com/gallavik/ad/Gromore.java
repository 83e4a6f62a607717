/*
 * Initialises the mediation SDK once per process. It uses the app name from the app_name string
 * resource and turns on debug logging when the app is debuggable. After initialize, it registers a
 * config callback only if the config has not loaded yet. That callback only logs, and the ad
 * classes check configLoadSuccess themselves before loading.
 */
package com.gallavik.ad;

import android.content.Context;

import com.bytedance.msdk.api.TTAdConfig;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.ResourceUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class Gromore {
    private static final AtomicBoolean init = new AtomicBoolean();

    public static void init(Context context) {
        // The atomic check-and-set stops the SDK from being initialised twice, even with
        // concurrent calls.
        if (init.getAndSet(true)) {
            return;
        }
        TTAdConfig.Builder builder = new TTAdConfig.Builder()
                .appId("YOUR_GROMORE_APP_ID")
                .appName(context.getString(ResourceUtils.getStringIdByName(context, "app_name")))
                .openDebugLog(AppUtils.isAppDebug(context))
                .usePangleTextureView(true)
                .setPangleTitleBarTheme(1)
                .allowPangleShowNotify(true)
                .allowPangleShowPageWhenScreenLock(true)
                .setPangleDirectDownloadNetworkType(4)
                .needPangleClearTaskReset();
        TTMediationAdSdk.initialize(context, builder.build());
        loadAdWithCallback();
    }

    private static void loadAdWithCallback() {
        if (!TTMediationAdSdk.configLoadSuccess()) {
            TTMediationAdSdk.registerConfigCallback(() -> {
                LogUtils.d("configLoad");
            });
        }
    }
}
