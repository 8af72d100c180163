package chat.message.body

import app.im.model.ChatMessage

class VoiceMessage(message: ChatMessage) : BaseMessage(message) {
    /**
     * The voice URL is carried in the payload's text field.
     */
    val url = message.payload.text
    var played: Boolean = attrs.optBoolean("played")

    override fun getLayoutId(): Int {
        return 1013
    }
}
