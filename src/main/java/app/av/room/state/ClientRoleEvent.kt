package app.av.room.state

/** The local user's role changed: as audience the mic is hidden. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class ClientRoleEvent(private val state: CallState, private val isAudience: Boolean) : Runnable {
    override fun run() {
        state.roomListener?.onMicHidden(isAudience)
    }
}
