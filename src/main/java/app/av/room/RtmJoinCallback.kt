/*
 * Handles the RTM join result: a failure leaves the channel with the error code and description as
 * the reason, and a success posts a JoinRoomTask through Dispatcher to do the RTC join.
 */
package app.av.room

import platform.core.kit.thread.Dispatcher
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class RtmJoinCallback(internal val call: AgoraRoomProxy, internal val channelName: String, internal val token: String, internal val onJoined: Runnable?) : ResultCallback<Void> {

    override fun onFailure(errorInfo: ErrorInfo?) {
        call.leaveChannel("AVRoom rtm joinRoom() failure, code=${errorInfo?.errorCode}, desc=${errorInfo?.errorDescription}")
    }

    override fun onSuccess(aVoid: Void?) {
        Dispatcher.post(JoinRoomTask(this))
    }
}
