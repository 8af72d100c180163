package app.chat.message

import app.im.model.ChatMessage

/** The time row shown above a message that starts a new time group. */
class ChatTimeMessage(message: ChatMessage) : ChatMessageItem(message) {

    override fun getViewType(): Int = 10
}
