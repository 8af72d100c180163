package app.videocall.helper

import app.av.room.state.CallManager

/** Posted 5 seconds after a greeting call was asked for: the request is over, so another call may be asked for. */
object VideoCallTimeout : Runnable {
    override fun run() {
        CallManager.instance.setRequestingCall(false)
    }
}
