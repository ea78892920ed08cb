package com.dortafen.soc.en;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dortafen.soc.en";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 17050;
  public static final String VERSION_NAME = "1.7.50";
}
