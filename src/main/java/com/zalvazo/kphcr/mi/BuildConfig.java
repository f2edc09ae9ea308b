package com.zalvazo.kphcr.mi;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
