/*
 * An image chat message whose content string sets its ImageInfo, its clamped size and its load
 * parameter.
 */
package app.feedback.message

import app.image.ImageLoadParam
import base.image.ImageInfo
import `in`.srain.cube.request.JsonData

class ImageMessage(jsonData: JsonData) : ChatMessage(jsonData) {
    val text: String = content
    val imageInfo: ImageInfo = ImageInfo(text)
    val width = ImageSizeUtils.getImageWidth(imageInfo)
    val height = ImageSizeUtils.getImageHeight(imageInfo)
    /**
     * Initializers run in order, so this must stay below width and height, or it would read zeros.
     */
    val imageLoadParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        width = this@ImageMessage.width
        height = this@ImageMessage.height
        setCornersRadiusInDP(8.0f)
        setUrl(text)
    }.build()

    override fun getViewType(): Int {
        return 3
    }
}
