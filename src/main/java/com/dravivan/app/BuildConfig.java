package com.dravivan.app;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melrivia.qiaole";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final String BUILD_APP = "uutele";
  public static final int VERSION_CODE = 10131;
  public static final String VERSION_NAME = "1.1.31";
  public static final boolean debuggable = false;
  public static final String appMainVersion = "1";
  public static final String appSubVersion = "1";
  public static final String buildDate = "2020-04-03";
}
