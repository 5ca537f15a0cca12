package com.pelrovik.wxsx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.pelrovik.wxsx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 150;
  public static final String VERSION_NAME = "1.5.0";
  public static final int SPLASH_TIME = 4;
  public static final String SERVER_URL = "https://app.server.example/app/";
}
