package app.av.room.state

import app.videocall.call.OnlineStatusCheck
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback
import platform.core.kit.thread.Dispatcher

/**
 * The RTM answer to a callee's online-status query: sets [check]'s status for [peerUid] ("online" or "offline")
 * and runs it on the main thread. A failed query leaves the check to [app.videocall.call.CallTimeoutTask].
 */
class RtmOnlineStatusCallback(
    private val check: OnlineStatusCheck,
    private val peerUid: String
) : ResultCallback<Map<String, Boolean>> {

    override fun onSuccess(result: Map<String, Boolean>?) {
        check.status = if (result?.get(peerUid) == true) "online" else "offline"
        Dispatcher.runOnUiThread(check)
    }

    override fun onFailure(errorInfo: ErrorInfo?) {
    }
}
