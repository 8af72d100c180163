package app.cache.task

import app.im.model.ChatMessage
import com.obvovik.base.AppDatabase

/**
 * The messages of the local message table by id, for the conversation rows' last message. A message read once is
 * kept in memory.
 */
object MessageCache {

    private val messages = HashMap<String, ChatMessage>()

    /** The message with this server or local id, or null when it is not stored. */
    @JvmStatic
    @Synchronized
    fun getMessage(messageId: String?): ChatMessage? {
        if (messageId.isNullOrEmpty()) {
            return null
        }
        messages[messageId]?.let { return it }
        val entity = AppDatabase.getInstance().cacheDao().findByMessageId(messageId) ?: return null
        val message = ChatMessage.fromEntity(entity)
        messages[messageId] = message
        return message
    }
}
