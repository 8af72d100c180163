package app.ui.state

/** A chat room connection's new [state] ([ENTERED] or [EXITED]) for the IM room [roomId]. */
class StateEvent(val roomId: String, val state: String) {
    companion object {
        const val ENTERED = "entered"
        const val EXITED = "exited"
    }
}
