/*
 * Exposes the invited game's id, read from the message attributes, under view type 1018.
 */
package app.chat.message.bodies

import app.im.model.ChatMessage

class GameInviteMessage(message: ChatMessage) : BaseRichMessage(message) {

    val gameId = attrs.optString("gameId")

    override val layoutId: Int
        get() = 1018
}
