package com.evvavel.flyo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
