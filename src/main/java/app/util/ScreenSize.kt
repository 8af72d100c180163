package app.util

import android.content.res.Resources

/** The size of the device's screen, in pixels. */
object ScreenSize {

    val width: Int
        get() = Resources.getSystem().displayMetrics.widthPixels

    val height: Int
        get() = Resources.getSystem().displayMetrics.heightPixels
}
