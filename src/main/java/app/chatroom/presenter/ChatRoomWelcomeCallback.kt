/*
 * Takes the history loaded after a room is joined, shows it as a fresh load, then adds a locally
 * built welcome message through MessageCache. On failure it only refreshes the view and hides
 * loading.
 */
package app.chatroom.presenter

import app.callback.ResultCallback2
import app.chat.paging.MessageCache
import com.normevo.aiyu.R
import im.ChatToken
import app.chat.message.ChatMessageItem
import app.im.model.ChatMessage
import im.message.MessagePayload

class ChatRoomWelcomeCallback(
    private val presenter: ChatInputController,
    private val chatId: String
) : ResultCallback2<List<ChatMessageItem>> {

    override fun onSuccess(list: List<ChatMessageItem>) {
        presenter.inputView.refresh()
        // true marks a new load, the same flag MessageListUpdateEvent passes as newLoad.
        presenter.inputView.showMembers(list, true)

        val text = presenter.activity.getString(R.string.chatroom_message_welcome)

        val chatToken = ChatToken.forChatId(chatId)
        val messagePayload = MessagePayload(1)
        messagePayload.put("text", text)
        messagePayload.put("imageUrl", "")
        messagePayload.put(
            "textColor",
            "#333333"
        )
        messagePayload.put(
            "backgroundColor",
            "#0D000000"
        )

        val message = ChatMessage(
            chatToken,
            messagePayload
        )

        // The welcome message goes into the cache through onNewMessage, not through
        // ChatMessageSender.
        MessageCache.instance
            .onNewMessage(message, true)
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        presenter.inputView.refresh()
        presenter.inputView.hideLoading()
    }
}
