// Stand-in for the mediation ad SDK (an outside ad service, not rebuilt). There is no ad server:
// initialize keeps the config and finishes the config load on the main thread; loads answer there
// too, failing on an empty ad unit id or before the config has loaded, else with a placeholder ad.
package com.bytedance.msdk.api;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class TTMediationAdSdk {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<TTSettingConfigCallback> callbacks = new ArrayList<>();
    private static TTAdConfig config;

    public static void initialize(Context context, TTAdConfig adConfig) {
        post(() -> {
            config = adConfig;
            for (TTSettingConfigCallback callback : callbacks) {
                callback.configLoad();
            }
            callbacks.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return config != null;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        callbacks.add(callback);
    }

    /**
     * Runs an ad's answer on the main thread after the delay.
     */
    public static void post(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }

    public static void post(Runnable runnable) {
        post(runnable, 0);
    }

    /**
     * Answers a load of this ad unit on the main thread: it fails on an empty ad unit id or before
     * the config has loaded, else succeeds.
     */
    public static void load(String adUnitId, Consumer<AdError> onFail, Runnable onSuccess) {
        post(() -> {
            if (adUnitId == null || adUnitId.isEmpty()) {
                onFail.accept(new AdError("empty ad unit id"));
            } else if (!configLoadSuccess()) {
                onFail.accept(new AdError("config not loaded"));
            } else {
                onSuccess.run();
            }
        });
    }

    /**
     * The ad's view: a solid light colour with the word Ad in black.
     */
    public static View placeholder(Context context, int color) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }
}
