package im

import java.io.Serializable

/**
 * Names one chat: its chat id and, for a one-to-one chat, the peer's uid.
 * A one-to-one chat's id is the peer's uid, as the IM vendor names p2p sessions by the peer account.
 */
class ChatToken(val chatId: String, val uid: String) : Serializable {

    /** The chat id. */
    val id: String
        get() = chatId

    /** A chat of many (a team, family or chat room): no single peer. */
    val isGroup: Boolean
        get() = uid.isEmpty()

    override fun equals(other: Any?): Boolean = other is ChatToken && other.chatId == chatId

    override fun hashCode(): Int = chatId.hashCode()

    companion object {
        /** The token of the one-to-one chat with [uid]. */
        @JvmStatic
        fun forUid(uid: String): ChatToken = ChatToken(uid, uid)

        /** The token of the chat [chatId]; no peer uid is known for it. */
        @JvmStatic
        fun forChatId(chatId: String): ChatToken = ChatToken(chatId, "")

        /** Same as [forChatId]. */
        @JvmStatic
        fun from(chatId: String): ChatToken = forChatId(chatId)
    }
}
