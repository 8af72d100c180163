/*
 * Builds a 64-by-64 load request with 8dp rounded corners for the payload url, shown under view
 * type 1016.
 */
package app.chat.message.bodies

import app.im.model.ChatMessage
import app.image.ImageLoadParam

class ImageMessage(message: ChatMessage) : BaseRichMessage(message) {

    val image = ImageLoadParam.ImageLoadParamBuilder().apply {
        setWidth(64)
        setHeight(64)
        setUrl(message.payload.url)
        setCornersRadiusInDP(8f)
    }.build()

    override val layoutId: Int
        get() = 1016
}
