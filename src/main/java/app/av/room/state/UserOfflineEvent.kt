package app.av.room.state

/** Remote user [uid] left the RTC channel (quit or became audience). Posted to the main thread; running it updates [CallState] and tells the room screen. */
class UserOfflineEvent(private val state: CallState, private val uid: String) : Runnable {
    override fun run() {
        state.roomListener?.onUserOffline(uid)
    }
}
