package app.im.model

import app.cache.db.entity.MessageEntity
import app.data.UserData
import im.ChatToken
import im.message.MessagePayload
import java.util.UUID

/**
 * One IM message of a chat: who sent it where, when, its payload and its delivery state.
 */
class ChatMessage(@JvmField val chatToken: ChatToken, @JvmField val payload: MessagePayload) {

    /** The id the IM server gave the message; empty until it is sent. */
    var id: String = ""

    /** The id this device gave the message when it was made. */
    var uuid: String = UUID.randomUUID().toString()

    var senderUid: String = UserData.getInstance().uid

    /** Milliseconds since the epoch. */
    @JvmField
    var timestamp: Long = System.currentTimeMillis()

    /** Delivery state: [STATE_SENDING], [STATE_SENT], [STATE_FAILED]. */
    var state: Int = STATE_SENDING

    /** Messages that carry data only and are not shown in the list. */
    var invisible: Boolean = false

    /** The key of this message at the IM vendor (its server id). */
    @JvmField
    var vendorKey: String = ""

    val chatId: String
        get() = chatToken.chatId

    val type: Int
        get() = payload.type

    /** The conversation the message belongs to (its chat id). */
    val conversation: String
        get() = chatToken.chatId

    fun isFromSelf(): Boolean = UserData.getInstance().isSelf(senderUid)

    /** The database row of this message. */
    fun toEntity(): MessageEntity {
        val entity = MessageEntity()
        entity.id = id
        entity.localId = uuid
        entity.cid = chatToken.chatId
        entity.chatId = chatToken.chatId
        entity.targetUid = chatToken.uid
        entity.idType = if (chatToken.uid.isEmpty()) 1 else 0
        entity.senderUid = senderUid
        entity.ioType = if (isFromSelf()) 0 else 1
        entity.type = payload.type
        entity.time = timestamp
        entity.displayTime = timestamp
        entity.content = payload.toString()
        entity.text = payload.text
        entity.attributes = payload.attrs.toString()
        val mentions = payload.attrs.optString("atUids")
        entity.mentionListString = mentions
        entity.mentionAll = payload.attrs.optBoolean("atAll")
        entity.mentioned = mentions.split(",").contains(UserData.getInstance().uid)
        entity.status = state
        entity.invisible = invisible
        return entity
    }

    override fun equals(other: Any?): Boolean = other is ChatMessage && other.uuid == uuid

    override fun hashCode(): Int = uuid.hashCode()

    companion object {
        const val STATE_SENDING = 0
        const val STATE_SENT = 1
        const val STATE_FAILED = 2

        /** The message a database row holds. */
        @JvmStatic
        fun fromEntity(entity: MessageEntity): ChatMessage {
            val message = ChatMessage(
                ChatToken(entity.chatId ?: "", entity.targetUid ?: ""),
                MessagePayload.parse(entity.type, entity.content)
            )
            message.id = entity.id ?: ""
            message.uuid = entity.localId ?: message.uuid
            message.senderUid = entity.senderUid ?: ""
            message.timestamp = entity.displayTime
            message.state = entity.status
            message.invisible = entity.invisible
            message.vendorKey = entity.id ?: ""
            return message
        }
    }
}
