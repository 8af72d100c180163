package app.chat.message.bodies

import app.im.model.ChatMessage

/** A thrown dice: its points (attrs "count", 1 to 6), in one's own row or the peer's. */
class DiceMessage(message: ChatMessage) : BaseRichMessage(message) {

    val count = attrs.optInt("count")

    override val layoutId: Int
        get() = if (message.isFromSelf()) 1001 else 1002
}
