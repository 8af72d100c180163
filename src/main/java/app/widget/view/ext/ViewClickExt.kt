@file:JvmName("ViewClickExt")

package app.widget.view.ext

import android.os.SystemClock
import android.view.View

/** Clicks closer than this to the last one taken are dropped. */
private const val DEBOUNCE_MILLIS = 500L

/**
 * Sets a click listener that takes one click and drops the clicks that follow it within half a second (double
 * taps, taps while the next screen opens).
 */
fun View.setOnClickDebounceListener(listener: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == 0L || now - lastClick >= DEBOUNCE_MILLIS) {
            lastClick = now
            listener(it)
        }
    }
}
