/*
 * Looks up a cached conversation by chat id. When one is found, it builds a chat intent that
 * carries the message id and source type, stores it on the presenter and shows it.
 */
package app.chat.launch

import app.chat.intent.ChatIntentModel
import app.cache.task.ConversationManager
import app.callback.ValueSupplier

internal class ChatIntentFetcher(
        private val presenter: FamilyRoomPresenter,
        private val chatId: String,
        private val messageId: String,
        private val fromType: String
) : ValueSupplier<Boolean> {

    /**
     * Returns true only after the detail view is shown. False leaves the presenter unchanged,
     * which is what lets ChatIntentCallback call this again after its fallback runs.
     */
    override fun get(): Boolean {
        val conversation =
                ConversationManager.getInstance().getConversation(chatId)
        if (conversation != null) {
            val chatIntent = ChatIntentModel.fromConversation(conversation)
            chatIntent.chatSubtitle = messageId
            chatIntent.chatExtra = fromType
            presenter.chatIntent = chatIntent
            presenter.view.showChatDetail(chatIntent)
            return true
        }
        return false
    }
}
