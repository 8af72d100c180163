/*
 * Exposes a voice message's audio address, taken from the payload text, and a mutable played flag
 * read from the attributes.
 */
package chat.message.body

import app.im.model.ChatMessage

class VoiceMessage(message: ChatMessage) : BaseMessage(message) {
    val url = message.payload.text
    var played: Boolean = attrs.optBoolean("played")

    override val layoutId: Int get() {
        return 1013
    }
}
