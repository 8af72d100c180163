// Stands in for com.shuyu.gsyvideoplayer.utils.Debuger (GSYVideoPlayer, not served): the player's log, off until enabled.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** The player's debug log (tag "GSYVideoPlayer"), written once {@link #enable()} has been called. */
public class Debuger {

    private static final String TAG = "GSYVideoPlayer";
    private static boolean enabled;

    public static void enable() {
        enabled = true;
    }

    public static void printfLog(String text) {
        if (enabled) {
            Log.i(TAG, text);
        }
    }

    public static void printfError(String text) {
        if (enabled) {
            Log.e(TAG, text);
        }
    }
}
