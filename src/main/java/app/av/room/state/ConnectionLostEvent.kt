package app.av.room.state

/** The server banned the local user from the channel: the room screen is told it was kicked out. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class ConnectionLostEvent(private val state: CallState) : Runnable {
    override fun run() {
        state.isConnected = false
        state.roomListener?.onKickedOut()
    }
}
