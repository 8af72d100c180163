package app.util

import android.content.res.Resources

/** Screen size conversions. */
object DisplayUtils {
    /** Pixels of [dp] density-independent pixels on this screen, rounded. */
    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
