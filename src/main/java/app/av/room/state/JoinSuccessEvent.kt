package app.av.room.state

/** The local user joined the room's RTC channel as [uid]: the channel counts as joined and connected. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class JoinSuccessEvent(private val state: CallState, private val uid: Int) : Runnable {
    override fun run() {
        state.joined = true
        state.isConnected = true
    }
}
