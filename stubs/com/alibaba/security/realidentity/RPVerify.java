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

    /** Runs a face check with the server's token; with no check here it answers at once that it did not pass. */
    public static void start(Context context, String verifyToken, RPEventListener listener) {
        listener.onFinish(RPResult.AUDIT_NOT, String.valueOf(RPResult.AUDIT_NOT.code), RPResult.AUDIT_NOT.message);
    }
}
