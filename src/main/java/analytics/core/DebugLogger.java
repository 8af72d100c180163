package analytics.core;

import android.util.Log;

/** Log output of the analytics code. */
public final class DebugLogger {

    private DebugLogger() {
    }

    public static void error(String message, Throwable error) {
        Log.e("Analytics", message, error);
    }

    /** Whether debug output is on (off unless the app turns it on). */
    public static boolean enabled;

    /** Writes a debug line, with the error when there is one. */
    public static void log(String message, Throwable error) {
        Log.d("Analytics", message, error);
    }
}
