package app.chat.message

import app.im.model.ChatMessage

/** A game question notice (view type 11): a tip line and the question, from the message's attrs. */
class ChatQuestionMessage(message: ChatMessage) : ChatMessageItem(message) {

    val tipText: String = attrs.optString("tip")

    val questionText: String = attrs.optString("question").ifEmpty { message.payload.text }

    override fun getViewType(): Int = 11
}
