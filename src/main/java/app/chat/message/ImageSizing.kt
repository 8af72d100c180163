package app.chat.message

import base.image.ImageInfo
import common.util.ViewUtils

/**
 * The size a chat image is shown at: the long side 144dp, the short side following the image's
 * ratio but never under 64dp.
 */
object ImageSizing {

    private val maxSize: Int
        get() = ViewUtils.dp(144).toInt()

    private val minSize: Int
        get() = ViewUtils.dp(64).toInt()

    /** Wide images take the full width; narrow ones shrink with their ratio, down to the minimum. */
    @JvmStatic
    fun calcDisplayWidth(info: ImageInfo): Int {
        val ratio = info.ratio
        return if (ratio >= 1f) maxSize else maxOf(minSize, (maxSize * ratio).toInt())
    }

    /** Tall images take the full height; wide ones shrink with their ratio, down to the minimum. */
    @JvmStatic
    fun calcDisplayHeight(info: ImageInfo): Int {
        val ratio = info.ratio
        return if (ratio <= 1f) maxSize else maxOf(minSize, (maxSize / ratio).toInt())
    }
}
