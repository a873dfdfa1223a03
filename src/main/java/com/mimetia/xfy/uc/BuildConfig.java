package com.mimetia.xfy.uc;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
