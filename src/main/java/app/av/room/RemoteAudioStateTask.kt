package app.av.room

import com.obvovik.lib_av.log.AVLogClient

import app.av.room.state.CallState
import app.util.log.LogEvent

import io.agora.rtc.Constants

/**
 * Logs every remote audio change. Only two state/reason pairs update CallState.
 */
internal class RemoteAudioStateTask(private val fuid: Int, private val state: Int, private val reason: Int) : Runnable {
    override fun run() {
        val event = LogEvent("onRemoteAudioStateChanged")
        event.put("fuid", fuid)
        event.put("state", state)
        event.put("reason", reason)
        AVLogClient.instance.log(event)
        // A remote mute passes false and a remote unmute passes true for that uid. All other
        // combinations leave CallState unchanged.
        if (state == Constants.REMOTE_AUDIO_STATE_STOPPED && reason == Constants.REMOTE_AUDIO_REASON_REMOTE_MUTED) {
            CallState.instance.setRemoteAudioEnabled(fuid.toString(), false)
        } else if (state == Constants.REMOTE_AUDIO_STATE_DECODING && reason == Constants.REMOTE_AUDIO_REASON_REMOTE_UNMUTED) {
            CallState.instance.setRemoteAudioEnabled(fuid.toString(), true)
        }
    }
}
