package com.welvofen.bomberman;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
