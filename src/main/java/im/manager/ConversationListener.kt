package im.manager

import app.entity.Conversation
import im.ChatToken

/**
 * Hears what happens to the conversations: unread changes, and the chat being opened, changed and closed.
 */
interface ConversationListener {
    /** The unread state of the chat changed. */
    fun updateUnreadState(chatToken: ChatToken)

    /** The unread counts were cleared. */
    fun onUnreadCleared()

    /** The chat was opened. */
    fun onChatOpened(chatId: String)

    /** The conversation being chatted in was updated. */
    fun onCurrentChatChanged(conversation: Conversation)

    /** The chat was closed. */
    fun onChatClosed(chatToken: ChatToken)
}
