/*
 * Voice row for view type 1014, where played starts from the attributes and can change later.
 */
package app.chat.message.bodies

import app.im.model.ChatMessage

class VoiceMessage(message: ChatMessage) : BaseRichMessage(message) {
    val voiceUrl = message.payload.text
    var played = attrs.optBoolean("played")

    override val layoutId: Int
        get() = 1014
}
