/*
 * Writes error logs to Logcat unless LogConfig.level is above 4.
 */
package app.util;

import android.util.Log;

public class Logger {

    public void error(String tag, String msg, Throwable tr) {
        if (LogConfig.level > 4) {
            return;
        }
        Log.e(tag, msg, tr);
    }


}
