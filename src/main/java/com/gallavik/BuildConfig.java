package com.gallavik;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.gallavik";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gromoreRanger";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String AD_APP_ID = "YOUR_AD_APP_ID";
  public static final String AD_APP_KEY = "";
  public static final String AD_CHANNEL = "gromore";
  public static final String FLAVOR_AD = "gromore";
  public static final String FLAVOR_PROMO = "ranger";
  public static final String PROMO_APP_ID = "";
  public static final String PROMO_APP_KEY = "YOUR_PROMO_APP_KEY";
  public static final String PROMO_APP_NAME = "";
  public static final String PROMO_CHANNEL = "bytedance";
  public static final String AD_ID_BANNER = "YOUR_BANNER_AD_ID";
  public static final String AD_ID_FULLSCREEN_VIDEO = "YOUR_FULLSCREEN_VIDEO_AD_ID";
  public static final String AD_ID_NATIVE = "YOUR_NATIVE_AD_ID";
  public static final String AD_ID_REWARD_VIDEO = "YOUR_REWARD_VIDEO_AD_ID";
  public static final String AD_ID_SPLASH = "YOUR_SPLASH_AD_ID";
}
