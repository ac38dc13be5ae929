package us.renbenix.pat360.obverio.lib.api;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "us.renbenix.pat360.obverio.lib.api";
    public static final String BUILD_TYPE = "release";
    public static final String APP_VERSION_NAME = "6.0.1-release";
}
