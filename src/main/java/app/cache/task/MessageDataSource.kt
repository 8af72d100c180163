package app.cache.task

import app.im.model.ChatMessage
import com.obvovik.base.AppDatabase

/** Reads a chat's stored messages from the local database, page by page. */
open class MessageDataSource {

    /** The chat's message with this server or local id, or null. */
    open fun find(chatId: String, messageId: String): ChatMessage? =
        AppDatabase.getInstance().cacheDao().findById(chatId, messageId)?.let { ChatMessage.fromEntity(it) }

    /** Up to [count] messages older than [time], oldest first. */
    open fun loadBefore(chatId: String, time: Long, count: Int): List<ChatMessage> =
        AppDatabase.getInstance().cacheDao().findBefore(chatId, time, count).map { ChatMessage.fromEntity(it) }.reversed()

    /** Up to [count] messages newer than [time], oldest first. */
    open fun loadAfter(chatId: String, time: Long, count: Int): List<ChatMessage> =
        AppDatabase.getInstance().cacheDao().findAfter(chatId, time, count).map { ChatMessage.fromEntity(it) }
}
