package com.talberio.common;

/**
 * The library build flags of this module, in the form the build tool generates them.
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String LIBRARY_PACKAGE_NAME = "com.talberio.common";
  public static final String BUILD_TYPE = "debug";
}
