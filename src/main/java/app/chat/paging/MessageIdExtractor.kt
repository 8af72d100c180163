package app.chat.paging

import app.im.model.ChatMessage
import w0.b.e0.i

object MessageIdExtractor : i<ChatMessage, String> {
    override fun apply(message: ChatMessage): String {
        // Keys messages by uuid, not by the id field the comparator orders by.
        return message.uuid
    }
}
