/*
 * Sets up the Umeng SDK in two stages, each run at most once per process behind its own flag.
 * preInit turns off remote-config auto-update, pre-initialises with the app key and a fixed
 * channel, and sets automatic page collection. init completes initialisation and registers a
 * remote-config listener. When fetched config is activated, the listener reads ITL_CD, NTV_CD and
 * kaiping_key, stores all three in SPUtils, and pushes ITL_CD and kaiping_key into live static
 * fields.
 */
package com.gallavik.internal;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.cconfig.RemoteConfigSettings;
import com.umeng.cconfig.UMRemoteConfig;
import com.umeng.cconfig.listener.OnConfigStatusChangedListener;
import com.umeng.commonsdk.UMConfigure;
import com.gallavik.Config;
import com.gallavik.ad.InterstitialAdHelper;
import com.gallavik.utils.LogUtils;
import com.gallavik.utils.SPUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public class Umeng {
    private static final AtomicBoolean preInit = new AtomicBoolean();
    private static final AtomicBoolean init = new AtomicBoolean();

    public static void preInit(Context app) {
        // The log line comes before the guard, so repeat calls still log.
        LogUtils.d("Umeng preInit");

        if (preInit.getAndSet(true)) {
            return;
        }

        UMRemoteConfig.getInstance().setConfigSettings(new RemoteConfigSettings.Builder().setAutoUpdateModeEnabled(false).build());

        UMConfigure.preInit(app, Config.UMENG_APP_KEY, "bytedance_gromore");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static void init(final Context app) {
        LogUtils.d("Umeng init");

        if (init.getAndSet(true)) {
            return;
        }

        UMConfigure.init(app, Config.UMENG_APP_KEY, "bytedance_gromore", UMConfigure.DEVICE_TYPE_PHONE, null);

        // Fetch completion only activates the fetched config; the values are read in
        // onActiveComplete.
        UMRemoteConfig.getInstance().setOnNewConfigfecthed(new OnConfigStatusChangedListener() {
            @Override
            public void onFetchComplete() {
                UMRemoteConfig.getInstance().activeFetchConfig();
            }

            @Override
            public void onActiveComplete() {
                // ITL_CD  间隔; a missing or non-numeric value keeps the interval in force.
                int itlCd = parseInt(UMRemoteConfig.getInstance().getConfigValue("ITL_CD"), InterstitialAdHelper.mInterval);
                // NTV_CD 原生; a missing or non-numeric value keeps the stored one.
                int ntvCd = parseInt(UMRemoteConfig.getInstance().getConfigValue("NTV_CD"), SPUtils.getInt("NTV_CD", 0));

                // parseBoolean gives false for a missing value or anything other than "true" in
                // any case. Unlike the numbers, an absent key therefore turns the splash off.
                boolean kaipingKey = Boolean.parseBoolean(UMRemoteConfig.getInstance().getConfigValue("kaiping_key"));

                LogUtils.d("itlCd: " + itlCd + ", ntvCd: " + ntvCd + ", kaipingKey: " + kaipingKey);

                // ntvCd is only persisted here; no live field is updated with it.
                SPUtils.put("ITL_CD", itlCd);
                SPUtils.put("NTV_CD", ntvCd);
                SPUtils.put("kaiping_key", kaipingKey);

                InterstitialAdHelper.mInterval = itlCd;
                ActivityTracker.kaipingkey = kaipingKey;
            }
        });
    }

    private static int parseInt(String value, int fallback) {
        try {
            // A null value also raises NumberFormatException, so "30" gives 30 while null or "abc"
            // gives the fallback.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
