package app.chat.message

import android.graphics.Color
import app.cache.task.ConversationManager
import app.im.model.ChatMessage
import im.message.MessagePayload

/**
 * A notice row (view type 1): the payload's text in the colours its attrs name ("color" for the
 * text, "bgColor" for the bubble); a tap runs its "action" link.
 */
class ChatStyledMessage(message: ChatMessage) : ChatMessageItem(message) {

    val text: String = message.payload.text

    /** Group and family chats show the notice's links in the link colour. */
    val isGroupOrFamily: Boolean = ConversationManager.getInstance().getConversation(message.chatId)?.type.let {
        it == "GROUP" || it == "FAMILY"
    }

    val textColor: Int = parseColor(attrs.optString("color"), Color.WHITE)

    val backgroundColor: Int = parseColor(attrs.optString("bgColor"), 0x33000000)

    val action: MessagePayload.Action = attrs.optString("action").let {
        if (it.isEmpty()) MessagePayload.EMPTY_ACTION else MessagePayload.Action(it)
    }

    override fun getViewType(): Int = 1

    private fun parseColor(value: String, default: Int): Int =
        try {
            if (value.isEmpty()) default else Color.parseColor(value)
        } catch (e: IllegalArgumentException) {
            default
        }
}
