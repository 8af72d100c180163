package app.av.room.state

/** The room's RTM channel now has [memberCount] members. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class MemberCountEvent(private val state: CallState, private val memberCount: Int) : Runnable {
    override fun run() {
        state.roomListener?.onRoomNumberChanged(memberCount.toLong())
    }
}
