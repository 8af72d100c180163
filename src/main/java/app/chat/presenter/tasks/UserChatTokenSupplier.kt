/*
 * Builds the intent model from the in-memory user record rather than from a conversation, then
 * installs it on the presenter and the view. get returns false, leaving the presenter unchanged,
 * when the record is a nobody.
 */
package app.chat.presenter.tasks

import app.data.UserManager as UserInfoDataProvider
import app.chat.intent.ChatIntentModel
import im.ChatToken
import app.cache.task.ConversationManager
import com.obvovik.lanling.feature.chat.presenter.ChatPresenter
import `in`.srain.cube.request.JsonData
import app.callback.ValueSupplier

class UserChatTokenSupplier(
    private val presenter: ChatPresenter,
    private val uid: String,
    private val chatId: String,
    private val fromType: String
) : ValueSupplier<Boolean> {
    override fun get(): Boolean {
        val user = UserInfoDataProvider.getInstance().fetchFromMemory(uid)
        if (user.isNobody) {
            return false
        }
        val intentModel = ChatIntentModel()
        intentModel.chatToken = ChatToken.forUid(user.uid)
        intentModel.user = user
        // The title starts as the remark only; the UserNameUpdateEvent handler later falls back to
        // the name when the remark is empty.
        intentModel.chatTitle = user.remark
        // The conversation is looked up by the chat id derived from ChatToken.forUid.
        val conversation = ConversationManager.getInstance()
            .getConversation(intentModel.chatToken?.chatId)
        // With no cached conversation, extra becomes an empty JSON map and the type becomes
        // "UNKNOWN"; a found conversation gives "SINGLE".
        intentModel.extraData = conversation?.extra ?: JsonData.newMap()
        intentModel.conversationType = if (conversation == null) "UNKNOWN" else "SINGLE"
        intentModel.chatSubtitle = chatId
        intentModel.chatExtra = fromType
        presenter.intentModel = intentModel
        presenter.view.setChatModel(intentModel)
        return true
    }
}
