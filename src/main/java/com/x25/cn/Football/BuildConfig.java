package com.x25.cn.Football;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
