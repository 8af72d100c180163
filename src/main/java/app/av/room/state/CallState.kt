package app.av.room.state

import app.av.room.AgoraRoomProxy
import com.app.voice.callback.RoomEventListener

/**
 * The state of the voice room the user is in: the room's Agora proxy, whether its channel is joined and
 * connected, which remote users have their audio on, and the screen listening to the room.
 */
class CallState private constructor() {

    companion object {
        @JvmStatic
        val instance = CallState()
    }

    /** The proxy of the room's RTC and RTM channels; null when no room was entered. */
    var roomProxy: AgoraRoomProxy? = null

    /** True once the room's channel was joined, false again when it was left. */
    var joined = false

    /** True while the room's channel connection is up. */
    var isConnected = false

    /** The room screen, told what happens in the room. */
    var roomListener: RoomEventListener? = null

    private val remoteAudioEnabled = HashMap<String, Boolean>()

    /** Records that remote user [uid] turned their audio on or off, and tells the room screen. */
    fun setRemoteAudioEnabled(uid: String, enabled: Boolean) {
        remoteAudioEnabled[uid] = enabled
        roomListener?.onUserMuteAudio(uid, !enabled)
    }

    /** True while the call shows as a floating window instead of its screen. */
    var floatingCallState = false

    /** True once the user allowed the floating call window. */
    var floatWindowPermitted = false
}
