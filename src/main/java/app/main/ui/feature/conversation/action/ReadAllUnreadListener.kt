package app.main.ui.feature.conversation.action

import app.cache.task.ConversationManager
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog

/** Confirming the "read all" dialog clears the unread count of every conversation and shows the list again. */
class ReadAllUnreadListener : LanLingNormalDialog.Callback() {

    override fun onConfirm() {
        val manager = ConversationManager.instance
        for (conversation in manager.conversations) {
            if (conversation.unreadCount != 0) {
                conversation.unreadCount = 0
                manager.save(conversation)
            }
        }
        ConversationListData.getInstance().loadConversations()
    }
}
