/*
 * Sizes image messages from the ImageInfo ratio, keeping each side between the values dp2px
 * returns for 64 and 144.
 */
package app.feedback.message

import app.util.DisplayUtils
import base.image.ImageInfo

object ImageSizeUtils {
    val MAX_SIZE_DP = DisplayUtils.dp2px(144.0f)
    val MIN_SIZE_DP = DisplayUtils.dp2px(64.0f)

    fun getImageHeight(imageInfo: ImageInfo): Int {
        val ratio = imageInfo.ratio
        // A ratio of 2.0 gives MAX_SIZE_DP / 2, and any ratio above 2.5 is fixed at MIN_SIZE_DP.
        return if (ratio <= 1.0) MAX_SIZE_DP else if (ratio > 2.5) MIN_SIZE_DP else (MAX_SIZE_DP / ratio).toInt()
    }

    fun getImageWidth(imageInfo: ImageInfo): Int {
        val ratio = imageInfo.ratio
        return if (ratio < 0.4) MIN_SIZE_DP else if (ratio >= 1.0) MAX_SIZE_DP else (MAX_SIZE_DP * ratio).toInt()
    }
}
