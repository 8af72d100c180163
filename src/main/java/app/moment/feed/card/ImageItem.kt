/*
 * Sizes one feed image to the screen width less 32dp and builds its load request with that size.
 */
package app.moment.feed.card

import com.normevo.aiyu.R
import common.util.ScreenUtils
import common.util.ViewUtils
import app.image.ImageLoadParam
import base.image.ImageInfo
import app.ui.list.ViewTyped

class ImageItem(val imageUrl: String, feedId: String, val imageUrlList: ArrayList<String>) : ViewTyped {
    val width = IMAGE_AREA_WIDTH
    val height: Int
    val feedId = feedId

    val loadParam: ImageLoadParam

    init {
        val imageInfo = ImageInfo(imageUrl)
        // Height is the width divided by the image's ratio: with a 984px width, ratio 2 gives 492
        // and ratio 8 is clamped to 246.
        val ratio = imageInfo.ratio
        // Very wide images keep at least a quarter of the width as height
        height = if (ratio > 4f) {
            (IMAGE_AREA_WIDTH / 4.0f).toInt()
        } else {
            (IMAGE_AREA_WIDTH / ratio).toInt()
        }

        loadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
            this.height = this@ImageItem.height
            this.width = this@ImageItem.width
            url = imageUrl
            cornerRadius = 8f
            errorResId = R.drawable.icon_normal_empty
        }.build()
    }

    override fun getViewType(): Int = 0

    companion object {
        /**
         * Computed once, when the companion is first loaded; for example, 1080px minus 96px at
         * density 3 gives 984.
         */
        private val IMAGE_AREA_WIDTH = ScreenUtils.screenWidth - ViewUtils.dp(16 * 2).toInt()
    }

}
