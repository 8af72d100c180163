/*
 * Reports the outcome of one RTM message send. Success posts a MessageSentEvent carrying the sent
 * ChatMessage, and failure shows a toast through the given proxy with the error code and
 * description.
 */
package app.av.room

import app.av.message.ChatMessage
import app.av.room.state.CallState
import app.av.room.state.MessageSentEvent
import platform.core.kit.thread.Dispatcher

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

internal class SendMessageCallback(private val roomProxy: AgoraRoomProxy, private val message: ChatMessage) : ResultCallback<Void?> {
    override fun onSuccess(void: Void?) {
        CallState.instance.let {
            Dispatcher.post(MessageSentEvent(it, message))
        }
    }

    override fun onFailure(rtmErrorInfo: ErrorInfo?) {
        roomProxy.showToast("AVRoom rtm sendMessage() failure, code=" + rtmErrorInfo?.errorCode + ", desc=" + rtmErrorInfo?.errorDescription)
    }

}
