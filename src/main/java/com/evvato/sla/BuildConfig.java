package com.evvato.sla;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvato.sla";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "kuwait";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  // Fields from build type: release
  public static final String HOST = System.getProperty("sla.host", "https://offsite.service.example/offsite");
}
