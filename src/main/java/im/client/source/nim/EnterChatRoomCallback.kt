package im.client.source.nim

import app.callback.ResultCallback2
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import app.ui.state.StateEvent
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData

/**
 * The IM room [roomId] was entered (or not): tells the data source's state listeners and hands the room id to
 * [callback] on the main thread.
 */
class EnterChatRoomCallback(
    private val dataSource: ChatRoomServiceWrapper,
    private val callback: ResultCallback2<String>,
    private val roomId: String
) : RequestCallback<EnterChatRoomResultData> {

    override fun onSuccess(result: EnterChatRoomResultData?) {
        dataSource.post {
            dataSource.notifyState(StateEvent(roomId, StateEvent.ENTERED))
            callback.onSuccess(roomId)
        }
    }

    override fun onFailed(code: Int) {
        dataSource.post { callback.onError(IllegalStateException("enter chat room $roomId failed: $code")) }
    }

    override fun onException(exception: Throwable) {
        dataSource.post { callback.onError(exception) }
    }
}
