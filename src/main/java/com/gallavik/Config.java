/*
 * Re-exposes the build-time ad and promo identifiers from BuildConfig as Config constants and
 * joins the two channel names into one. Only UMENG_APP_KEY is non-final, so it alone can be
 * reassigned at runtime.
 */
package com.gallavik;

public class Config {
    public static String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    public static final String AD_APP_ID = BuildConfig.AD_APP_ID;
    public static final String AD_APP_KEY = BuildConfig.AD_APP_KEY;
    public static final String AD_ID_BANNER = BuildConfig.AD_ID_BANNER;
    public static final String AD_ID_FULLSCREEN_VIDEO = BuildConfig.AD_ID_FULLSCREEN_VIDEO;
    public static final String AD_ID_NATIVE = BuildConfig.AD_ID_NATIVE;
    public static final String AD_ID_REWARD_VIDEO = BuildConfig.AD_ID_REWARD_VIDEO;
    public static final String AD_ID_SPLASH = BuildConfig.AD_ID_SPLASH;

    public static final String PROMO_APP_ID = BuildConfig.PROMO_APP_ID;
    public static final String PROMO_APP_KEY = BuildConfig.PROMO_APP_KEY;
    public static final String PROMO_APP_NAME = BuildConfig.PROMO_APP_NAME;

    /**
     * Joins the promo and ad channels with an underscore, so the current BuildConfig values give
     * "bytedance_gromore".
     */
    public static final String CHANNEL = BuildConfig.PROMO_CHANNEL + "_" + BuildConfig.AD_CHANNEL;
}
