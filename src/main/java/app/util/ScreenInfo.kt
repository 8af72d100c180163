package app.util

import android.content.res.Resources

/** The device screen's size, in pixels and in dp. */
object ScreenInfo {
    private val metrics get() = Resources.getSystem().displayMetrics

    val widthPx: Int get() = metrics.widthPixels
    val heightPx: Int get() = metrics.heightPixels
    val widthDp: Int get() = (metrics.widthPixels / metrics.density).toInt()
    val heightDp: Int get() = (metrics.heightPixels / metrics.density).toInt()
}
