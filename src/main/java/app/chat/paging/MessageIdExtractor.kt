/*
 * Supplies each message's uuid when message lists become id sets for UnreadTracker.
 */
package app.chat.paging

import app.im.model.ChatMessage
import io.reactivex.functions.Function

object MessageIdExtractor : Function<ChatMessage, String> {
    override fun apply(message: ChatMessage): String {
        return message.uuid
    }
}
