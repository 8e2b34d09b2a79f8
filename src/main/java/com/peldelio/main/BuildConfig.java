package com.peldelio.main;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.peldelio.main";
  public static final String BUILD_TYPE = "wandoujia";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1020;
  public static final String VERSION_NAME = "";
}
