/*
 * Reads a gift description from the message's gift attribute and builds a 60 by 60 image request
 * for the gift icon. Properties are initialized top to bottom, so giftIcon is already set when the
 * image builder uses it.
 */
package chat.message.body

import app.image.ImageLoadParam
import app.im.model.ChatMessage
import `in`.srain.cube.request.JsonData

class GiftMessage(message: ChatMessage) : BaseMessage(message) {
    val gift: JsonData = attrs.optJson("gift")
    val giftTitle: String = gift.optString("messageTitle")
    val giftContent: String = gift.optString("messageContent")
    /**
     * The count is a string that defaults to "1" when absent.
     */
    val productCount: String = gift.optString("productCount", "1")
    val giftName: String = gift.optString("name")
    val giftIcon: String = gift.optString("icon")
    val giftImage: ImageLoadParam = ImageLoadParam.ImageLoadParamBuilder().apply {
        setHeight(60)
        setWidth(60)
        setUrl(giftIcon)
    }.build()

    override val layoutId: Int get() {
        return 1007
    }
}
