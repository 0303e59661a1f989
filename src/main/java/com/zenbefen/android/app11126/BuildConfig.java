package com.zenbefen.android.app11126;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
