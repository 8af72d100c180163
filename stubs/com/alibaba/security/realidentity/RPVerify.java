// Stand-in for Alibaba RPVerify real-person face check (not served): a device check that answers "not available" unless a test set the next outcome; the service keeps each check's verdict by token.
package com.alibaba.security.realidentity;

import android.content.Context;

public final class RPVerify {

    private static boolean initialized;
    /** The outcome the next face check gives (a test's own call sets it), or null: not available here. */
    private static RPResult nextResult;
    /** The verdict of each face check that ran, by its token, as the face check service keeps it. */
    private static final java.util.Map<String, RPResult> verdicts = new java.util.HashMap<>();

    private RPVerify() {
    }

    public static synchronized void init(Context context) {
        initialized = true;
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /** Sets the outcome of the next face check (AUDIT_PASS or AUDIT_FAIL); null goes back to "not available". */
    public static synchronized void setNextResult(RPResult result) {
        nextResult = result;
    }

    /** The face check service's verdict on the check run with the token (what the app's server asks it), or null. */
    public static synchronized RPResult verdict(String verifyToken) {
        return verdicts.get(verifyToken);
    }

    /**
     * Runs a face check with the server's token and tells the listener at once: the outcome a test set, else that
     * no check is available here (no verdict is kept then).
     */
    public static void start(Context context, String verifyToken, RPEventListener listener) {
        RPResult result;
        synchronized (RPVerify.class) {
            result = nextResult == null ? RPResult.AUDIT_NOT : nextResult;
            nextResult = null;
            if (result != RPResult.AUDIT_NOT) {
                verdicts.put(verifyToken, result);
            }
        }
        listener.onFinish(result, String.valueOf(result.code), result.message);
    }
}
