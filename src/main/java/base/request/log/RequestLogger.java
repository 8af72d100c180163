package base.request.log;

import android.util.Log;

/**
 * Writes one line per API call to the Android log.
 */
public class RequestLogger {

    private static final String TAG = "api";

    public void log(String method, String url, int code, long elapsedMs, Throwable error) {
        if (error == null) {
            Log.d(TAG, method + " " + url + " -> " + code + " (" + elapsedMs + " ms)");
        } else {
            Log.w(TAG, method + " " + url + " failed after " + elapsedMs + " ms", error);
        }
    }
}
