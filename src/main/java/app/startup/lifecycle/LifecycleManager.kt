/*
 * Holds process-wide listeners, each at most once, in the order they were added.
 */
package app.startup.lifecycle

/** The app's lifecycle listeners. */
object LifecycleManager {
    private val listeners: MutableList<LifecycleListener> = ArrayList()

    @JvmStatic
    fun addLifecycleListener(listener: LifecycleListener) {
        // contains compares with equals, so adding an equal listener again is ignored.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    @JvmStatic
    fun removeLifecycleListener(listener: LifecycleListener) {
        listeners.remove(listener)
    }
}
