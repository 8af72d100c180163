package app.startup.lifecycle

/** Told when the app comes back to the foreground, to take up a call that arrived while it was away. */
interface LifecycleListener {
    fun processPendingCallParams()
}
