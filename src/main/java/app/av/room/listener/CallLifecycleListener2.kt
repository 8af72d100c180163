package app.av.room.listener

/** A call listener that also hears mutes, acceptance and user switches. */
interface CallLifecycleListener2 : CallEventListener {
    fun onUserMuted(fuid: String, muted: Boolean)
    fun onCallAccepted(fuid: String)
    fun onUserSwitch()
}
