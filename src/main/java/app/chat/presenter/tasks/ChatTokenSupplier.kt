/*
 * Builds the chat's intent model from the cached conversation for uid and installs it on the
 * presenter and the view. get returns false and changes nothing when no conversation is cached.
 */
package app.chat.presenter.tasks

import app.chat.intent.ChatIntentModel
import app.cache.task.ConversationManager
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import app.callback.ValueSupplier

class ChatTokenSupplier(
    private val presenter: ChatPresenter,
    private val uid: String,
    private val chatId: String,
    private val fromType: String
) : ValueSupplier<Boolean> {
    override fun get(): Boolean {
        val conversation = ConversationManager.getInstance().getConversation(uid)
            ?: return false
        val intentModel = ChatIntentModel.fromConversation(conversation)
        // The chatId argument becomes the subtitle, and fromType becomes the chatExtra that
        // message senders later pass along.
        intentModel.chatSubtitle = chatId
        intentModel.chatExtra = fromType
        presenter.intentModel = intentModel
        presenter.view.setChatModel(intentModel)
        return true
    }
}
