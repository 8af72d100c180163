package lib.base.core.thread

import android.os.Handler
import android.os.Looper

/**
 * The app's threads: [mainHandler] runs work on the main thread.
 */
object ThreadHelper {
    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}
