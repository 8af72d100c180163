/*
 * Handles a non-empty chat id whose conversation is cached and currently open. It posts work
 * through SimpleTask.post that builds a chat intent from that conversation and asks the
 * presenter's view to remove it.
 */
package app.chat.launch

import app.chat.intent.ChatIntentModel
import app.cache.task.ConversationManager
import common.util.ViewUtils
import common.collection.CollectionUtils
import `in`.srain.cube.concurrent.SimpleTask

internal class ConversationUpdateTask(
        private val presenter: FamilyRoomPresenter,
        private val chatId: String
) : Runnable {
    override fun run() {
        val flag = chatId.isNotEmpty()
        if (flag) {
            // A conversation missing from the cache ends the task with nothing posted.
            val conversation = ConversationManager.getInstance().getConversation(chatId) ?: return
            val isConversationOpen = ConversationManager.getInstance().isConversationOpen(chatId)
            if (flag && isConversationOpen)
                    // The view call is not made inside this Runnable but handed to
                    // SimpleTask.post, which receives a new Runnable capturing the conversation
                    // found above.
                    SimpleTask.post(
                    Runnable {
                        val chatIntent = ChatIntentModel.fromConversation(conversation)
                        presenter.view.removeMessage(chatIntent)
                    }
                    )
        }
    }
}
