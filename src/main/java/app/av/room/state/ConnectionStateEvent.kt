package app.av.room.state

/** The channel connection changed to [connectionState] for [reason]. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class ConnectionStateEvent(private val state: CallState, private val connectionState: Int, private val reason: Int) : Runnable {
    override fun run() {
        state.roomListener?.onConnectionStateChanged(connectionState, reason)
    }
}
