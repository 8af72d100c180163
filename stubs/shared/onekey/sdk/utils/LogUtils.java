// Part of the stand-in for the ShanYan (Chuanglan) one-key login SDK (vendor): see shared/onekey/sdk/tool/ShanYanHelper.
package shared.onekey.sdk.utils;

import android.util.Log;

/** The SDK's log. */
public final class LogUtils {

    private LogUtils() {
    }

    public static void info(String tag, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        Log.i(tag, text.toString());
    }

    public static void error(String tag, String message, Throwable e) {
        Log.e(tag, message, e);
    }
}
