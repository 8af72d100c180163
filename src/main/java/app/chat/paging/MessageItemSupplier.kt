/*
 * Produces the item list that loadHistoryFromServer hands to MessagePageConsumer for one fetched
 * page. It tracks the page's uuids with UnreadTracker, then under the cache write lock appends an
 * item for each showable message to the list taken from itemsByChat. It returns that list itself,
 * not a copy, and any exception returns an empty list.
 */
package app.chat.paging

import app.base.unread.UnreadTracker
import app.callback.ValueSupplier
import app.chat.message.ChatMessageFactory
import app.chat.message.ChatMessageItem
import app.im.model.ChatMessage
import app.util.list.ListUtil
import app.util.map.MapUtil
import java.util.ArrayList
import java.util.Collections

class MessageItemSupplier(val cache: MessageCache, val messages: List<ChatMessage>, val chatId: String) : ValueSupplier<List<ChatMessageItem>> {
    override fun get(): List<ChatMessageItem> {
        val set = ListUtil.toIdSet(messages, MessageIdExtractor)
        UnreadTracker.track(set)

        var list: List<ChatMessageItem> = Collections.emptyList()
        try {
            cache.writeLock.lock()

            val existing = MapUtil.getOrDefault(cache.itemsByChat, chatId, mutableListOf<ChatMessageItem>())
            list = existing

            val filtered = mutableListOf<ChatMessage>()
            for (message in messages) {
                if (cache.isMessageShowable(cache, message)) {
                    filtered.add(message)
                }
            }

            val items = ArrayList<ChatMessageItem>(filtered.size)
            for (message in filtered) {
                items.add(ChatMessageFactory.create(message))
            }

            // Items are appended unsorted and without separators; MessagePageConsumer rebuilds and
            // sorts the list.
            existing.addAll(items)
        } catch (e: Throwable) {
            e.printStackTrace()
            list = Collections.emptyList()
        }
        cache.writeLock.unlock()

        return list
    }
}
