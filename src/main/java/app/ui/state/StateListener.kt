package app.ui.state

/** Is told when a chat room's connection state changes (ChatRoomServiceWrapper.addStateListener). */
interface StateListener {
    fun onStateChanged(state: StateEvent)
}
