package app.chat.message

import app.im.model.ChatMessage
import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData

/**
 * One row of a chat's message list, made from one IM message. Two items are equal when they show the
 * same message in the same kind of row.
 */
abstract class ChatMessageItem(val message: ChatMessage) : ViewTyped {

    /** The message's free attributes. */
    val attrs: JsonData
        get() = message.payload.attrs

    /** The row's own send state: the message's when the row was made (the list rebinds a row whose state moved). */
    open var state: Int = message.state

    override fun equals(other: Any?): Boolean =
        other is ChatMessageItem && other.javaClass == javaClass && other.message == message

    override fun hashCode(): Int = message.hashCode() * 31 + javaClass.hashCode()
}
