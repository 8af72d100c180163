/*
 * Built exactly like ImageMessage, with the same sizing and 8 dp corners, but it reports view type
 * 4.
 */
package app.feedback.message

import app.image.ImageLoadParam
import base.image.ImageInfo
import `in`.srain.cube.request.JsonData

class ThumbnailImageMessage(jsonData: JsonData) : ChatMessage(jsonData) {
    val text: String = content
    val imageInfo: ImageInfo = ImageInfo(text)
    val width = ImageSizeUtils.getImageWidth(imageInfo)
    val height = ImageSizeUtils.getImageHeight(imageInfo)
    /**
     * This must stay below width and height, because initializers run top to bottom and placed
     * earlier it would read 0.
     */
    val imageLoadParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        width = this@ThumbnailImageMessage.width
        height = this@ThumbnailImageMessage.height
        setCornersRadiusInDP(8.0f)
        setUrl(text)
    }.build()

    override fun getViewType(): Int {
        return 4
    }
}
