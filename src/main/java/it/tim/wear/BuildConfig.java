package it.tim.wear;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "it.ixdevex.centodiciannove";
    public static final String BUILD_TYPE = "timSigned";
    public static final String FLAVOR = "store";
    public static final int VERSION_CODE = 331;
    public static final String VERSION_NAME = "7.0.6";
}
