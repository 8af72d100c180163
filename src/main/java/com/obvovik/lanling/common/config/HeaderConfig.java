package com.obvovik.lanling.common.config;

import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Values of the common request headers that are built once.
 */
public class HeaderConfig {

    /** The User-Agent sent with every API call: the app, its version, and the device's system and model. */
    public static final Lazy<String> userAgentLazy = LazyKt.lazy(() ->
            "aiyu/1.1 (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + ")");
}
