package com.xm.mcat.anzhi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
