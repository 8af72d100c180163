package analytics.core;

import android.util.Log;

/** Log output of the analytics code. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Analytics", message, error);
    }

    /** A debug line of the analytics code, with {@code error} when there is one (null for none). */
    public static void log(String message, Throwable error) {
        Log.d("Analytics", message, error);
    }
}
