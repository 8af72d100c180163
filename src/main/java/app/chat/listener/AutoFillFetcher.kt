package app.chat.listener

import app.cache.task.MessageDataSource
import app.callback.ValueSupplier

/**
 * Whether the chat's suggested lines are shown: only in a one-to-one chat ([uid] set) that has no
 * message yet. Reads the stored messages, so it runs off the main thread.
 */
class AutoFillFetcher(private val chatId: String, private val uid: String?) : ValueSupplier<Boolean> {
    override fun get(): Boolean {
        if (chatId.isEmpty() || uid.isNullOrEmpty()) return false
        return MessageDataSource().loadBefore(chatId, Long.MAX_VALUE, 1).isEmpty()
    }
}
