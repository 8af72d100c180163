package rtc.room

import app.av.message.ChatMessage

/**
 * Hears what happens in the family voice room a screen shows: the connection, the users and who speaks, the
 * local microphone and camera, messages, and the room being closed or the user kicked out.
 */
interface RoomEventListener {
    fun onKickedOut()
    fun onNetworkChanged(state: Int)
    /** The users speaking now. */
    fun onAudioVolumeIndicator(audioVolumeIndicatorMap: Set<String>)
    fun setLocalMuted(muted: Boolean)
    fun setSpeaking(speaking: Boolean)
    fun onClose()
    fun onUserLeft(fuid: String)
    fun onUserJoined(targetUid: String)
    fun setUserSpeaking(fuid: String, speaking: Boolean)
    fun onMessageReceived(message: ChatMessage)
    fun onMessageSent(message: ChatMessage)
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onMuteChanged(muted: Boolean)
    fun onUserCountChanged(count: Int)
    fun onDurationChanged(duration: Long)
    fun setCameraEnabled(enabled: Boolean)
}
