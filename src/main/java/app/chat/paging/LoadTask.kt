package app.chat.paging

import app.base.unread.UnreadTracker
import app.cache.task.PagingState
import app.chat.message.ChatMessageFactory
import app.util.list.ListUtil
import app.util.map.MapUtil
import java.util.Collections

/**
 * Loads a page of the chat into the cache, then posts the chat's list. With [latest] the newest [count]
 * messages are read anew (the list is shown from its end); otherwise the [count] messages before those shown.
 */
class LoadTask(
    private val cache: MessageCache,
    private val chatId: String,
    private val latest: Boolean,
    private val count: Int
) : Runnable {

    override fun run() {
        val pagingState = MapUtil.getOrDefault(cache.pagingStates, chatId, PagingState(cache.dataSource))
        val messages = if (latest) pagingState.loadLatest(chatId, count) else pagingState.loadOlder(chatId, count)
        UnreadTracker.track(ListUtil.toIdSet(messages, MessageIdExtractor))

        cache.writeLock.lock()
        try {
            val list = ListUtil.filterList(messages, CanShowToListFilter(cache))
            val items = ListUtil.mapList(list, MapToItems(ChatMessageFactory::create), ItemFilter(cache))
            val existing = MapUtil.getOrDefault(cache.itemsByChat, chatId, mutableListOf())
            existing.addAll(MessageCache.MessageTimeHelper.mergeTimeItems(MessageCache.timeHelper, items))
            Collections.sort(existing, cache.itemComparator)
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            cache.writeLock.unlock()
        }
        cache.reloadChatItems(chatId, latest, false, -1)
    }
}
