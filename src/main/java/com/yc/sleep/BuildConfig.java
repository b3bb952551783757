package com.yc.sleep;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yc.sleep";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "24.6.29";
  public static final int VERSION_CODE = 11;
  public static final Integer time;

  static {
    time = 20220305;
  }
}
