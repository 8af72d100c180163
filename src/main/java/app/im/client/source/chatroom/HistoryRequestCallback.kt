package app.im.client.source.chatroom

import app.im.MessageHistoryCallback
import app.im.model.ChatMessage
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage
import im.ChatToken
import app.data.UserManager
import com.obvovik.base.model.User
import `in`.srain.cube.request.JsonData
import im.message.MessagePayload

/**
 * Turns one page of chat room history from the IM SDK into the app's messages and hands them to [callback];
 * the message's "type" extension field is its payload type, its content the payload JSON.
 */
class HistoryRequestCallback(
    private val wrapper: ChatRoomServiceWrapper,
    private val callback: MessageHistoryCallback<List<ChatMessage>>
) : RequestCallback<List<ChatRoomMessage>> {

    override fun onSuccess(result: List<ChatRoomMessage>) {
        val messages = result.map { roomMessage ->
            val type = (roomMessage.remoteExtension?.get("type") as? Number)?.toInt() ?: 0
            // the sender's card comes with the message, as with the room's live messages
            roomMessage.remoteExtension?.get("user")?.let { UserManager.UnreadTracker.track(User.fromJson(JsonData.create(it.toString()))) }
            ChatMessage(ChatToken.forChatId(roomMessage.sessionId), MessagePayload.parse(type, roomMessage.content)).apply {
                id = roomMessage.uuid
                uuid = roomMessage.uuid
                senderUid = roomMessage.fromAccount
                timestamp = roomMessage.time
                state = ChatMessage.STATE_SENT
            }
        }
        callback.onResult(true, messages, null)
    }

    override fun onFailed(code: Int) {
        callback.onResult(false, emptyList(), RuntimeException("chat room history failed: $code"))
    }

    override fun onException(exception: Throwable) {
        callback.onResult(false, emptyList(), exception)
    }
}
