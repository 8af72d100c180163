package app.im.client.source.chatroom

import app.im.MessageHistoryCallback
import app.im.model.ChatMessage
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage

/** Turns one page of chat room history from the IM SDK into the app's messages and hands them to [callback]. */
class HistoryRequestCallback(
    private val wrapper: ChatRoomServiceWrapper,
    private val callback: MessageHistoryCallback<List<ChatMessage>>
) : RequestCallback<List<ChatRoomMessage>> {

    override fun onSuccess(result: List<ChatRoomMessage>) {
        // as the room's live messages: the chat id the room is mapped to, the sender's card kept
        val messages = result.map { ChatRoomServiceWrapper.toChatMessage(it) }
        callback.onResult(true, messages, null)
    }

    override fun onFailed(code: Int) {
        callback.onResult(false, emptyList(), RuntimeException("chat room history failed: $code"))
    }

    override fun onException(exception: Throwable) {
        callback.onResult(false, emptyList(), exception)
    }
}
