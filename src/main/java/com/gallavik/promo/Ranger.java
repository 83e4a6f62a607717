/*
 * Wraps the AppLog analytics SDK in static calls. init builds an InitConfig and starts AppLog once
 * per process. The event methods report registration and purchase through GameReportHelper, and
 * onResume/onPause pass activity lifecycle changes to AppLog. The only shared state is the init
 * flag, which keeps repeated or concurrent init calls from configuring the SDK twice.
 */
package com.gallavik.promo;

import android.app.Activity;
import android.content.Context;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.InitConfig;
import com.gallavik.utils.AppUtils;
import com.gallavik.utils.LogUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class Ranger {
    private static final AtomicBoolean init = new AtomicBoolean();

    public static void init(Context context) {
        LogUtils.d("Ranger init");
        // getAndSet swaps the flag atomically, so only the first caller on any thread builds the
        // config. Later calls only write the log line above.
        if (!init.getAndSet(true)) {
            String appId = "YOUR_APP_ID";
            String channel = "bytedance_gromore";
            InitConfig config = new InitConfig(appId, channel);
            config.setUriConfig(0);
            // The SDK logger is attached only when the app's manifest is debuggable. It sends
            // messages to LogUtils.d and throwable text to LogUtils.e.
            if (AppUtils.isAppDebug(context)) {
                config.setLogger((message, throwable) -> {
                    LogUtils.d(message);
                    if (throwable != null) {
                        LogUtils.e(throwable.toString());
                    }

                });
            }

            config.setEnablePlay(true);
            config.setAutoStart(true);
            // The config is complete before AppLog.init, so every setter above must run before
            // this call.
            AppLog.init(context, config);
        }
    }

    public static void onEventRegister() {
        GameReportHelper.onEventRegister("", true);
    }

    public static void onEventPurchase() {
        GameReportHelper.onEventPurchase("", "", "", 1, "", "", true, 1);
    }

    public static void onWatchAppAd() {
    }

    public static void onResume(Activity activity) {
        AppLog.onResume(activity);
    }

    public static void onPause(Activity activity) {
        AppLog.onPause(activity);
    }
}
