/*
 * Snapshots the payload's media type, its local path or url and whether the sender is self at
 * construction, for view type 1006.
 */
package app.chat.message.bodies

import app.chat.message.ChatBadgeData
import app.im.model.ChatMessage

class LocalMediaMessage(message: ChatMessage) : BaseRichMessage(message) {
    val payloadType = message.payload.type
    val localPathOrUrl = message.payload.localPathOrUrlForMedia
    val isFromSelf = message.isFromSelf()
    val rewardInfo = ChatBadgeData(attrs.optJson("rewardInfo"))

    /**
     * The only mutable field here, and it starts false.
     */
    var pendingFlag = false

    override val layoutId: Int
        get() = 1006
}
