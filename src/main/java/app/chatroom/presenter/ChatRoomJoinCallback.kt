package app.chatroom.presenter

import app.cache.task.ConversationManager
import app.callback.ResultCallback2
import app.chat.paging.MessageCache
import family.info.ChatroomInfo
import family.info.FamilyChatData
import lib.framework.core.util.time.TimeData

/**
 * Runs when the IM room join finishes. On success it registers the conversation and loads history.
 */
class ChatRoomJoinCallback(
    private val chatInfo: ChatroomInfo,
    private val presenter: ChatInputController,
    familyChatData: FamilyChatData
) : ResultCallback2<String> {

    override fun onSuccess(roomId: String) {

        // This relies on chatHelper having been set by the enter handler before the join started.
        ConversationManager.getInstance()
            .pushConversation(presenter.chatHelper?.chatToken)

        val time = TimeData.getInstance().serverTime.time
        val chatId = chatInfo.chatId

        val callback = ChatRoomWelcomeCallback(presenter, chatId)
        // what an earlier visit cached is dropped: the history below brings the room's messages again
        MessageCache.instance.clearChatItems(chatId)
        // load up to 100 messages before the current server time
        MessageCache.instance
            .loadHistoryFromServer(chatId, roomId, time, 100, callback)
    }

    /**
     * Hides loading only, so no history or welcome message appears.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        presenter.inputView.hideLoading()
    }
}
