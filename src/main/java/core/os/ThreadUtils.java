/*
 * Holds one Handler on the main looper, for posting work to the main thread.
 */
package core.os;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler. */
public final class ThreadUtils {

    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }
}
