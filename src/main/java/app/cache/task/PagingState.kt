package app.cache.task

import app.im.model.ChatMessage

/**
 * Where one chat's shown messages start: pages are read from [dataSource] (the local database when null),
 * each older page starting below the oldest message read so far.
 */
class PagingState(dataSource: MessageDataSource?) {

    private val source: MessageDataSource = dataSource ?: MessageDataSource()
    private var oldestTime = Long.MAX_VALUE

    /** A page of messages, oldest first, and the index of the message it was read around. */
    class Page(val messages: List<ChatMessage>, val position: Int)

    /** The messages around [messageId] (up to a page on each side), or null when the chat has no such message. */
    fun fetch(chatId: String, messageId: String): Page? {
        val target = source.find(chatId, messageId) ?: return null
        val before = source.loadBefore(chatId, target.timestamp, PAGE_SIZE)
        val after = source.loadAfter(chatId, target.timestamp, PAGE_SIZE)
        val messages = before + target + after
        oldestTime = messages.first().timestamp
        return Page(messages, before.size)
    }

    /** The newest [count] messages; paging starts again from them. */
    fun loadLatest(chatId: String, count: Int): List<ChatMessage> {
        reset()
        return loadOlder(chatId, count)
    }

    /** The [count] messages before the oldest read so far. */
    fun loadOlder(chatId: String, count: Int): List<ChatMessage> {
        val messages = source.loadBefore(chatId, oldestTime, count)
        if (messages.isNotEmpty()) {
            oldestTime = messages.first().timestamp
        }
        return messages
    }

    /** Forgets how far the chat was read; the next page is the newest. */
    fun reset() {
        oldestTime = Long.MAX_VALUE
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
