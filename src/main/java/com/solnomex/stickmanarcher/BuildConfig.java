package com.solnomex.stickmanarcher;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
