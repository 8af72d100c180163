/*
 * Calls ConversationManager.ensureConversation for one chat id. initChat runs it in the background
 * before the chat lookup is retried.
 */
package app.chat.launch

import app.cache.task.ConversationManager

internal class RemoveConversationTask(private val chatId: String) : Runnable {
    override fun run() {
        ConversationManager.getInstance().ensureConversation(chatId)
    }
}
