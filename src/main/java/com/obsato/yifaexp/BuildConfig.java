package com.obsato.yifaexp;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.obsato.yifaexp";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "94.20230726.001";
    public static final int VERSION_CODE = 94;
}
