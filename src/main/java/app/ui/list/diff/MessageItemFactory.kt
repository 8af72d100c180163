package app.ui.list.diff

import app.chat.message.ChatMessageItem

/** Wraps a page of message rows for [MessageListController.Differ.submit]. */
object MessageItemFactory {

    @JvmStatic
    fun create(items: List<ChatMessageItem>, callback: MessageListController.MessageScrollCallback?): MessageListController.Submission =
        MessageListController.Submission(items, callback)
}
