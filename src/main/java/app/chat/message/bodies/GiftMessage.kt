/*
 * Unpacks the gift object from the message attributes into display fields, a 60-by-60 icon load
 * request and reward badge data, for view type 1008.
 */
package app.chat.message.bodies

import app.chat.message.ChatBadgeData
import app.im.model.ChatMessage
import app.image.ImageLoadParam

class GiftMessage(message: ChatMessage) : BaseRichMessage(message) {
    val giftData = attrs.optJson("gift")
    val giftTitle = giftData.optString("messageTitle")
    val giftContent = giftData.optString("messageContent")
    val giftIcon = giftData.optString("icon")
    val billId = giftData.optString("billId")
    /**
     * A gift without productCount reads as "1", not as empty.
     */
    val productCount = giftData.optString("productCount", "1")
    val giftName = giftData.optString("name")
    val giftImage = ImageLoadParam.ImageLoadParamBuilder().apply {
        setWidth(60)
        setHeight(60)
        setUrl(giftIcon)
    }.build()
    val rewardInfo = ChatBadgeData(attrs.optJson("rewardInfo"))
    override val layoutId: Int
        get() = 1008
}
