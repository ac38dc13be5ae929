package us.renbenix.pat360.obverio.mix;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String LIBRARY_PACKAGE_NAME = "us.renbenix.pat360.obverio.mix";
    public static final String BUILD_TYPE = "release";
    public static final boolean URL_TOGGLE = false;
    public static final boolean APPLY_TINKER = false;
}
