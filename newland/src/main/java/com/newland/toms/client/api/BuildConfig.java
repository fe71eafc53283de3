package com.newland.toms.client.api;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.newland.toms.client.api";
  @Deprecated
  public static final String APPLICATION_ID = "com.newland.toms.client.api";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 11;
  public static final String VERSION_NAME = "1.0.11";
}
