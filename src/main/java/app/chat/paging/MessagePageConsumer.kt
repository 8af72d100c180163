/*
 * Decides, after MessageItemSupplier has added a page, whether history paging ends or continues.
 * Ending rebuilds the chat's list from its visible items with separators merged in, sorts it and
 * hands it to callback.
 */
package app.chat.paging

import app.callback.ResultCallback2
import app.callback.ValueConsumer
import app.chat.message.ChatMessageItem
import app.im.model.ChatMessage
import app.util.map.MapUtil
import java.util.Collections

class MessagePageConsumer(val cache: MessageCache, val messages: List<ChatMessage>, val chatId: String, val roomId: String, val loadType: Int, val callback: ResultCallback2<List<ChatMessageItem>>) : ValueConsumer<List<ChatMessageItem>> {
    override fun accept(items: List<ChatMessageItem>) {
        val list = items
        // A full page means older history may remain on the server, so the next page is requested
        if (messages.isEmpty() || list.size >= 100) {
            try {
                cache.writeLock.lock()
                // While the write lock is held, getItems may take the read lock and clearChatItems
                // re-enters the write lock; ReentrantReadWriteLock allows both.
                val currentItems = cache.getItems(chatId)
                cache.clearChatItems(chatId)

                val existing = MapUtil.getOrDefault(cache.itemsByChat, chatId, mutableListOf<ChatMessageItem>())
                val mergeTimeItems = MessageCache.MessageTimeHelper.mergeTimeItems(MessageCache.timeHelper, currentItems)
                existing.addAll(mergeTimeItems)
                Collections.sort(existing, cache.itemComparator)

                callback.onSuccess(existing)
            } catch (e: Throwable) {
                e.printStackTrace()
            }

            cache.writeLock.unlock()
            return
        }

        cache.loadHistoryFromServer(chatId, roomId, messages.last().timestamp, loadType, callback)
    }
}
