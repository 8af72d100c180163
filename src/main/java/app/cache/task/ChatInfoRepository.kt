package app.cache.task

import im.message.conversation.ConversationUnique
import java.util.concurrent.ConcurrentHashMap

/** Maps IM conversations (a chat room's IM room) to the app's chat ids and back. */
class ChatInfoRepository private constructor() {

    val uniqueToChatId: MutableMap<ConversationUnique, String> = ConcurrentHashMap()
    val chatIdToUnique: MutableMap<String, ConversationUnique> = ConcurrentHashMap()

    /** The chat id of the IM conversation [id] of [type], or [id] itself when none is mapped. */
    fun chatIdOf(id: String, type: String): String =
        ConversationUnique.from(id, type)?.let { uniqueToChatId[it] } ?: id

    companion object {
        private val instance = ChatInfoRepository()

        @JvmStatic
        fun getInstance(): ChatInfoRepository = instance
    }
}
