/*
 * Turns each ChatMessage into the single list item the adapter renders, picking the class from the
 * payload type and from who sent it. The aliased imports keep apart the sent-side and
 * received-side classes that share a name. LoadTask maps every loaded message through create, so
 * each message gives exactly one item, and nothing here keeps any state between calls.
 */
package app.chat.message

import app.im.MessageType
import app.im.model.ChatMessage
import chat.message.body.CallMessage as SentCallMessage
import chat.message.body.GameMessage as SentGameMessage
import chat.message.body.GiftMessage as SentGiftMessage
import chat.message.body.ImageMessage as SentImageMessage
import chat.message.body.PictureMessage as SentPictureMessage
import chat.message.body.RedPacketMessage as SentRedPacketMessage
import chat.message.body.TextMessage as SentTextMessage
import chat.message.body.VoiceMessage as SentVoiceMessage
import app.chat.message.bodies.CallMessage
import app.chat.message.bodies.DiceMessage
import app.chat.message.bodies.GameInviteMessage
import app.chat.message.bodies.GiftMessage
import app.chat.message.bodies.ImageMessage
import app.chat.message.bodies.LinkMessage
import app.chat.message.bodies.PictureMessage
import app.chat.message.bodies.RedPacketMessage
import app.chat.message.bodies.ShareMessage
import app.chat.message.bodies.TextMessage
import app.chat.message.bodies.UserCardMessage
import app.chat.message.bodies.VoiceMessage

/**
 * Makes the list row of a chat message by its payload type: notices for the system types, and for
 * the types users send a sent-side body (`chat.message.body`) for one's own messages and a
 * received-side body (`app.chat.message.bodies`) for the peer's. Types it doesn't know show as
 * [ChatUnknownMessage].
 */
object ChatMessageFactory {

    @JvmStatic
    fun create(message: ChatMessage): ChatMessageItem {
        // Worked out once; for each user-sent type it chooses between that type's two body
        // classes.
        val self = message.isFromSelf()
        return when (message.type) {
            // System notices look the same whoever sent them, so these three types do not check
            // the sender.
            MessageType.STYLED -> ChatStyledMessage(message)
            MessageType.QUESTION -> ChatQuestionMessage(message)
            MessageType.USER_CARD_INFO -> ChatUserCardMessage(message)
            MessageType.TEXT -> if (self) SentTextMessage(message) else TextMessage(message)
            MessageType.IMAGE -> if (self) SentImageMessage(message) else ImageMessage(message)
            // The pairing differs from the other types here: one's own sticker uses the sent image
            // body, while the peer's shows as a ShareMessage.
            MessageType.STICKER -> if (self) SentImageMessage(message) else ShareMessage(message)
            MessageType.VOICE -> if (self) SentVoiceMessage(message) else VoiceMessage(message)
            MessageType.GIFT -> if (self) SentGiftMessage(message) else GiftMessage(message)
            MessageType.CALL -> if (self) SentCallMessage(message) else CallMessage(message)
            MessageType.VIDEO -> if (self) SentPictureMessage(message) else PictureMessage(message)
            MessageType.GAME -> if (self) SentGameMessage(message) else GameInviteMessage(message)
            MessageType.RED_PACKET -> if (self) SentRedPacketMessage(message) else RedPacketMessage(message)
            // Dice, user card and link use one class for both sides; DiceMessage picks its own
            // layout from the sender.
            MessageType.DICE -> DiceMessage(message)
            MessageType.USER_CARD -> UserCardMessage(message)
            MessageType.LINK -> LinkMessage(message)
            else -> ChatUnknownMessage(message)
        }
    }
}
