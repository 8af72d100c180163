package app.av.room.state

import app.av.message.ChatMessage

/** A room message of the local user was sent on the RTM channel. Posted to the main thread; running it updates [CallState] and tells the room screen. */
class MessageSentEvent(private val state: CallState, private val message: ChatMessage) : Runnable {
    override fun run() {
        state.roomListener?.onMessageSent(message)
    }
}
