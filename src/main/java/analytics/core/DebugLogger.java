package analytics.core;

import android.util.Log;

/** Log output of the analytics code. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Analytics", message, error);
    }
}
