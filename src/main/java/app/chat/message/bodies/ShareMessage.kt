/*
 * Holds a shared item's image as a 96-by-96, 8dp-rounded load request built from the payload url,
 * plus reward badge data, for view type 1022.
 */
package app.chat.message.bodies

import app.chat.message.ChatBadgeData
import app.im.model.ChatMessage
import app.image.ImageLoadParam

class ShareMessage(message: ChatMessage) : BaseRichMessage(message) {
    val imageUrl: String = message.payload.url
    val shareImage = ImageLoadParam.ImageLoadParamBuilder().apply {
        setWidth(96)
        setHeight(96)
        setCornersRadiusInDP(8f)
        setUrl(imageUrl)
    }.build()
    val rewardInfo = ChatBadgeData(attrs.optJson("rewardInfo"))

    override val layoutId: Int
        get() = 1022
}
