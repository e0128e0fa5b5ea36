package com.elsatia.picturedetect;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.elsatia.picturedetect";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "YYB";
  public static final int VERSION_CODE = 450;
  public static final String VERSION_NAME = "4.5.0";
}
