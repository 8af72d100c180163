// Stand-in for FaceUnity's LogUtils helper (not served): formatted lines to the Android log at or above logLevel.
package com.faceunity.utils;

import android.util.Log;

public final class LogUtils {

    public static int logLevel;

    private LogUtils() {
    }

    public static void debug(String tag, String format, Object... args) {
        if (logLevel <= Log.DEBUG) {
            Log.d(tag, String.format(format, args));
        }
    }

    public static void info(String tag, String format, Object... args) {
        if (logLevel <= Log.INFO) {
            Log.i(tag, String.format(format, args));
        }
    }

    public static void error(String tag, String format, Object... args) {
        if (logLevel <= Log.ERROR) {
            Log.e(tag, String.format(format, args));
        }
    }
}
