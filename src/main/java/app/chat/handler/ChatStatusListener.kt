/*
 * Forwards conversation-state callbacks to the app. Unread updates and chat opening reload the
 * chat in MessageCache, which differ only in the boolean flag passed. Clearing unread reloads the
 * conversation list, a current-chat change is posted as CurrentChatStatusUpdateEvent, and closing
 * a chat does nothing.
 */
package app.chat.handler

import app.chat.paging.MessageCache
import app.entity.Conversation
import com.obvovik.lanling.event.conversation.CurrentChatStatusUpdateEvent
import com.obvovik.lanling.feature.conversation.data.ConversationListData
import im.ChatToken
import im.manager.ConversationListener

/**
 * 聊天状态监听器
 */
class ChatStatusListener : ConversationListener {

    override fun updateUnreadState(chatToken: ChatToken) {
        MessageCache.instance.reloadChat(chatToken.chatId, false)
    }

    override fun onUnreadCleared() {
        ConversationListData.getInstance().loadConversations()
    }

    override fun onChatOpened(chatId: String) {
        MessageCache.instance.reloadChat(chatId,true)
    }

    /**
     * 正在聊天的会话更新
     */
    override fun onCurrentChatChanged(conversation: Conversation) {
        CurrentChatStatusUpdateEvent(conversation).post()
    }

    override fun onChatClosed(chatToken: ChatToken) {
    }
}
