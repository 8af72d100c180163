/*
 * Prepares an image message for display. The media key gives an ImageInfo, which is scaled to a
 * display width and height. Those sizes feed a load request for the local file or URL with 8 dp
 * corners, so they must stay declared above imageParam.
 */
package chat.message.body

import app.chat.message.ImageSizing
import base.image.ImageInfo
import app.image.ImageLoadParam
import app.im.model.ChatMessage

class ImageMessage internal constructor(message: ChatMessage) : BaseMessage(message) {
    val imageKey = message.payload.mediaKey
    val imageSize = ImageInfo(imageKey)
    val localPath: String = message.payload.localPathOrUrlForMedia
    val imageWidth: Int = ImageSizing.calcDisplayWidth(imageSize)
    val imageHeight: Int = ImageSizing.calcDisplayHeight(imageSize)

    val imageParam: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        height = imageHeight
        width = imageWidth
        setUrl(localPath)
        setCornersRadiusInDP(8f)
    }.build()

    override val layoutId: Int get() {
        return 1003
    }
}
