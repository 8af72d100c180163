// Stand-in for Alibaba RPVerify real-person face check (not served): init only notes that it ran; no check can pass here.
package com.alibaba.security.realidentity;

import android.content.Context;

public final class RPVerify {

    private static boolean initialized;

    private RPVerify() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }
}
