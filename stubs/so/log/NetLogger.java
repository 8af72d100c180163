// Stands in for so.log.NetLogger of the ShanYan one-key login SDK (not served), which so.check.SoFileChecker extends and calls.
package so.log;

import android.util.Log;

/** The one-key login SDK's log: joins the parts of a message and writes it under a tag. */
public final class NetLogger {

    private NetLogger() {
    }

    /** Writes {@code parts}, joined, under {@code tag}. */
    public static void log(String tag, Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            text.append(part);
        }
        Log.d(tag, text.toString());
    }
}
