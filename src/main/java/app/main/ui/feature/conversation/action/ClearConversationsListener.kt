/*
 * Runs when the delete-all dialog is confirmed. It deletes each conversation by chat id, logs one
 * deleteConversation event with the count, then reloads the list data.
 */
package app.main.ui.feature.conversation.action

import app.cache.task.ConversationManager
import app.util.log.LogEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import com.obvovik.lanling.log.AppLogClient

/** Confirming the "delete all" dialog deletes every conversation, logs it and shows the list again. */
class ClearConversationsListener : LanLingNormalDialog.Callback() {

    override fun onConfirm() {
        val manager = ConversationManager.instance
        val conversations = manager.conversations
        for (conversation in conversations) {
            manager.deleteConversation(conversation.chatId)
        }
        val logData = LogEvent("deleteConversation")
        logData.put("action", "allDelete")
        // With no conversations nothing is deleted and the logged count is 0.
        logData.put("count", conversations.size)
        AppLogClient.instance.log(logData)
        // Reloading comes last so the list reflects the deletions made above.
        ConversationListData.getInstance().loadConversations()
    }
}
