package app.av.room.state

/** Remote user [uid] joined the RTC channel. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class UserJoinedEvent(private val state: CallState, private val uid: String) : Runnable {
    override fun run() {
        state.roomListener?.onUserJoined(uid)
    }
}
