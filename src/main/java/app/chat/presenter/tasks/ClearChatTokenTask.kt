/*
 * Runs ensureConversation for the uid as a Runnable task.
 */
package app.chat.presenter.tasks

import app.cache.task.ConversationManager

class ClearChatTokenTask(private val uid: String) : Runnable {
    override fun run() {
        ConversationManager.getInstance().ensureConversation(uid)
    }
}
