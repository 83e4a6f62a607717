package com.gallavik.hcrzzrr;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.gzcc.taolu.cjfzjs";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gromoreRangerPro";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String FLAVOR_AD = "gromore";
  public static final String FLAVOR_PROMO = "ranger";
  public static final String FLAVOR_VERSION = "pro";
}
