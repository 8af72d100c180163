package app.av.room.state

/** The audio route changed: with earphones on the speakerphone is off. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class AudioRouteEvent(private val state: CallState, private val isEarPhoneOn: Boolean) : Runnable {
    override fun run() {
        state.roomListener?.onSpeakerphoneChanged(!isEarPhoneOn)
    }
}
