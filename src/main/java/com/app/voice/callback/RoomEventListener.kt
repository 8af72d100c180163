package com.app.voice.callback

import app.av.message.ChatMessage

/**
 * Told what happens in the voice room the user is in: its channel (joins, leaves, connection, speakers, audio)
 * and its RTM messages. The room screen implements it; the room's call state hands the news on.
 */
interface RoomEventListener {
    fun onUserJoined(fuid: String)
    fun onUserOffline(targetUid: String)
    fun onMessageReceived(message: ChatMessage)
    fun onMessageSent(message: ChatMessage)
    /** [state] 1 means the channel connection is gone. */
    fun onConnectionStateChanged(state: Int, reason: Int)
    fun onKickedOut()
    fun onRoomClosed()
    fun onRoomNumberChanged(roomNumber: Long)
    /** The uids of the users speaking now. */
    fun onSpeakersChanged(audioVolumeIndicatorMap: Set<String>)
    fun onMicHidden(hidden: Boolean)
    fun onError(code: Int)
    fun onWarning(code: Int)
    fun onUserMuteAudio(fuid: String, muted: Boolean)
    fun onLocalAudioMuted(muted: Boolean)
    fun onSpeakerphoneChanged(enabled: Boolean)
    fun onRecordingChanged(recording: Boolean)
    /** The room's playback (every remote voice) was muted ([muted] true) or turned back on. */
    fun onPlaybackMuteChanged(muted: Boolean) {}
}
