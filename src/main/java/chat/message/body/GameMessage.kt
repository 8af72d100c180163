/*
 * Exposes the game id stored in a game message's attributes, with a fixed layout id for its row.
 */
package chat.message.body

import app.im.model.ChatMessage

class GameMessage internal constructor(message: ChatMessage) : BaseMessage(message) {
    val gameId: String = attrs.optString("gameId")

    override val layoutId: Int get() {
        return 1017
    }
}
