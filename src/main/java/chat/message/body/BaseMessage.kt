package chat.message.body

import app.chat.message.bodies.UserMessage
import app.im.model.ChatMessage

/**
 * Base for the chat bodies here; subclasses read payload and attrs when constructed.
 */
abstract class BaseMessage internal constructor(message: ChatMessage) : UserMessage(message) {

    init {
        // The message state is only read while this body has none; the value is not kept.
        if (state == 0) {
            message.state
        }
    }
}
