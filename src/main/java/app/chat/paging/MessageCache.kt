/*
 * Keeps an in-memory list of display items per chat id, sorted by timestamp and id, with
 * time-separator items between messages more than two minutes apart. Loads run on the shared
 * executor, while new and updated messages are merged on the caller's thread. Each change ends
 * with a MessageListUpdateEvent of the visible items, posted only when the chat has an open
 * conversation. Writers take the write lock, mutate and sort, unlock, and then read the list back
 * through getItems.
 */
package app.chat.paging

import android.util.Log
import app.async.AsyncTasks
import app.base.unread.UnreadTracker
import app.cache.task.ConversationManager
import app.cache.task.MessageDataSource
import app.cache.task.PagingState
import app.callback.ResultCallback2
import app.chat.message.ChatMessageFactory
import app.chat.message.ChatMessageItem
import app.chat.message.ChatTimeMessage
import chat.message.body.ImageMessage
import app.chat.message.bodies.LinkMessage
import im.ChatToken
import app.im.MessageHistoryCallback
import im.client.IMClient
import app.im.client.source.IMDataSource
import app.main.im.engine.nim.service.ChatRoomServiceWrapper
import app.im.client.source.chatroom.HistoryRequestCallback
import app.im.model.ChatMessage
import app.util.log.LogEvent
import app.thread.AppThreads
import app.thread.ExecutorUtils
import app.util.list.ListUtil
import app.util.map.MapUtil
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.chatroom.ChatRoomService
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.obvovik.im.log.IMLogClient
import com.obvovik.lanling.event.chat.MessageListUpdateEvent
import io.reactivex.functions.Predicate
import java.util.Collections
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

class MessageCache {
    companion object {
        val instance: MessageCache = MessageCache()
        val timeHelper: MessageTimeHelper = MessageTimeHelper()
    }

    /**
     * Both views come from the single ReentrantReadWriteLock made in init, so a writer excludes
     * all readers. The lock is reentrant, which lets MessagePageConsumer call getItems and
     * clearChatItems while it already holds the write lock.
     */
    val readLock: Lock
    val writeLock: Lock
    val executor: ThreadPoolExecutor
    var dataSource: MessageDataSource? = null
    /**
     * In this class the lists are only changed in place and never replaced, so a reference taken
     * from this map keeps seeing later adds and clears.
     */
    val itemsByChat: MutableMap<String, MutableList<ChatMessageItem>> = mutableMapOf()
    /**
     * Synchronized because loadAround and loadAroundMessageId write it on the caller's thread,
     * while the executor task reads it.
     */
    val pagingStates: MutableMap<String, PagingState> = Collections.synchronizedMap(mutableMapOf())
    val itemComparator: MessageItemComparator =
        MessageItemComparator()

    init {
        val readWriteLock: ReadWriteLock = ReentrantReadWriteLock()
        readLock = readWriteLock.readLock()
        writeLock = readWriteLock.writeLock()
        executor = AppThreads.createThreadPool("cp-paging-executor-pool-", 0, 1)
    }

    class ItemPosition(val position: Int, item: ChatMessageItem)

    class MessageTimeHelper {
        companion object {
            // Walks the list from its end and puts a time item before every message that starts a new time group
            fun mergeTimeItems(helper: MessageTimeHelper, list: List<ChatMessageItem>): List<ChatMessageItem> {
                // The walk starts at the last element and builds result in that reversed order.
                // With list times 1000 then 200000, 200000 is visited first and gets a separator
                // because previous is null. Then 1000 minus 200000 is negative, so 1000 gets none.
                // Callers sort the result afterwards.
                var previous: ChatMessageItem? = null
                val result = mutableListOf<ChatMessageItem>()
                val iterator = list.listIterator(list.size)
                while(iterator.hasPrevious()) {
                    val item = iterator.previous()
                    if (helper.needsTimeItem(item, previous) && item.message.timestamp > 0) {
                        result.add(ChatTimeMessage(item.message))
                    }
                    result.add(item)
                    previous = item
                }

                return result
            }
        }

        // A time item is needed when the two messages lie more than two minutes apart
        fun needsTimeItem(item: ChatMessageItem?, previous: ChatMessageItem?): Boolean {
            return when {
                previous == null -> true
                item == null -> false
                item is ChatTimeMessage -> false
                previous is ChatTimeMessage -> false
                // With times 100000 then 220000 the gap is exactly 120000 and adds nothing; 220001
                // would add a separator, and a negative gap never does.
                item.message.timestamp - previous.message.timestamp <= 120000 -> false
                else -> true
            }
        }
    }

    // Orders by time, then by message id; a time item goes before the message it belongs to
    class MessageItemComparator : Comparator<ChatMessageItem> {

        override fun compare(o1: ChatMessageItem, o2: ChatMessageItem): Int {
            val compare = java.lang.Long.compare(o1.message.timestamp, o2.message.timestamp)
            if (compare != 0) return compare

            // A ChatTimeMessage is built from the message it precedes (see mergeTimeItems and
            // onNewMessage), so the pair ties on timestamp, and the type check below orders them
            // when the ids also tie.
            val id1 = o1.message.id
            val id2 = o2.message.id
            val compare2 = id1.compareTo(id2)
            return if (compare2 != 0) compare2 else when {
                (o2 is ChatTimeMessage) && o1 !is ChatTimeMessage -> 1
                (o1 is ChatTimeMessage) && o2 !is ChatTimeMessage -> -1
                else -> 0
            }
        }
    }

    /**
     * Used by getItems, so invisible messages stay in the stored list but are left out of every
     * list read through getItems.
     */
    object VisibleItemFilter : Predicate<ChatMessageItem> {

        override fun test(item: ChatMessageItem): Boolean {
            return !item.message.invisible
        }
    }

    /**
     * Messages with payload type 2 are rejected; onNewMessage and MessageItemSupplier check this
     * before building items.
     */
    fun isMessageShowable(cache: MessageCache, message: ChatMessage): Boolean {
        return message.payload.type != 2
    }

    /**
     * Returns hasDuplicateOpenConversation for the token as it is; onNewMessage and updateMessage
     * stop when it is false.
     */
    fun isChatTokenValid(chatToken: ChatToken): Boolean {
        return ConversationManager.instance.hasDuplicateOpenConversation(chatToken)
    }

    /**
     * Unlike loadAround, this neither creates a PagingState nor clears the chat's items before
     * queuing LoadTask.
     */
    fun loadLatest(chatId: String) {
        executor.execute(LoadTask(this, chatId, false, 20))
        ExecutorUtils.ensureRunning(executor, "cp-paging-executor-pool-")
    }

    /**
     * Reuses the chat's PagingState or creates one for the current dataSource. It then clears the
     * items on the caller's thread before the task is queued, so the load fills an emptied list.
     */
    fun loadAround(chatId: String, loadType: Int) {
        pagingStates.put(chatId, MapUtil.getOrDefault(pagingStates, chatId, PagingState(dataSource)))
        clearChatItems(chatId)
        executor.execute(LoadTask(this, chatId, true, loadType))
        ExecutorUtils.ensureRunning(executor, "cp-paging-executor-pool-")
    }

    /**
     * Loads a page around one message and reports where that message sits: the event carries the
     * page's position and the messageId, with both flags true.
     */
    fun loadAroundMessageId(chatId: String, messageId: String) {
        pagingStates.put(chatId, MapUtil.getOrDefault(pagingStates, chatId, PagingState(dataSource)))
        clearChatItems(chatId)
        executor.execute(object : Runnable {
            override fun run() {
                val pagingState = pagingStates.get(chatId)
                if (pagingState == null) return

                // A null page ends the task without posting anything, which leaves the list
                // cleared above.
                val page = pagingState.fetch(chatId, messageId)
                if (page == null) return

                val cache = this@MessageCache
                val messages = page.messages
                val position = page.position

                val set = ListUtil.toIdSet(messages, MessageIdExtractor)
                UnreadTracker.track(set)

                cache.writeLock.lock()
                try {
                    val list = ListUtil.filterList(messages, CanShowToListFilter(cache))
                    val items = ListUtil.mapList(list, MapToItems(ChatMessageFactory::create), ItemFilter(cache))
                    val existing = MapUtil.getOrDefault(cache.itemsByChat, chatId, mutableListOf())
                    val timedItems =
                        MessageTimeHelper.mergeTimeItems(MessageCache.timeHelper, items)
                    existing.addAll(timedItems)
                    Collections.sort(existing, cache.itemComparator)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

                cache.writeLock.unlock()

                val items = cache.getItems(chatId)
                val token = ConversationManager.instance.findOpenConversation(chatId)
                if (token != null) {
                    MessageListUpdateEvent(token, items, true, true, position, messageId).post()
                }
            }
        })
        ExecutorUtils.ensureRunning(executor, "cp-paging-executor-pool-")
    }

    /**
     * Only open conversations are touched. With reload true, the event is built right after the
     * clear, so it normally carries an empty list with loadType -1.
     */
    fun reloadChat(chatId: String, reload: Boolean) {
        if (!ConversationManager.instance.isConversationOpen(chatId)) return

        clearChatItems(chatId)
        val pagingState = pagingStates.get(chatId)
        pagingState?.reset()
        if (reload) {
            reloadChatItems(chatId, false, false, -1)
        }
    }

    /**
     * Empties the stored list in place rather than removing the map entry, so anyone holding that
     * list sees it empty.
     */
    fun clearChatItems(chatId: String) {
        writeLock.lock()
        try {
            itemsByChat.get(chatId)?.clear()
        } catch(e: Throwable) {
            e.printStackTrace()
        }
        writeLock.unlock()
    }

    /**
     * Each gate below logs an im-stream event naming the failed check and then returns. A message
     * that passes all three is added with a separator when needed, sorted into place and announced
     * with reload true.
     */
    fun onNewMessage(message: ChatMessage, isReceive: Boolean) {
        if (!isChatTokenValid(message.chatToken)) {
            val event = LogEvent("im-stream")
            event.put("op", "onNewMessageLoad.isNotOpen")
            event.put("message", message)
            event.put("chatToken", message.chatToken)
            event.put("isReceive", isReceive)
            IMLogClient.getInstance().log(event)
            return
        }

        if (!isMessageShowable(this, message)) {
            val event = LogEvent("im-stream")
            event.put("op", "onNewMessageLoad.canNotShow")
            event.put("message", message)
            IMLogClient.getInstance().log(event)
            return
        }

        val item = ChatMessageFactory.create(message)
        if (!isNewItem(item)) {
            val event = LogEvent("im-stream")
            event.put("op", "onNewMessageLoad.isNotContains")
            event.put("message", message)
            IMLogClient.getInstance().log(event)
            return
        }

        writeLock.lock()
        try {
            val list = MapUtil.getOrDefault(itemsByChat, message.chatToken.chatId, mutableListOf())
            // The separator decision compares against the current last stored item. If the last
            // item is at 1000 and the new one at 200000, the gap is 199000, so a separator is
            // added, and the sort then moves both into place.
            if (timeHelper.needsTimeItem(item, ListUtil.last(list)) && message.timestamp > 0) {
                list.add(ChatTimeMessage(message))
            }
            list.add(item)
            Collections.sort(list, itemComparator)
        } catch (e: Throwable) {
            val event = LogEvent("im-stream")
            event.put("op", "onNewMessageLoad.throw")
            event.put("message", message)
            event.put("t", Log.getStackTraceString(e))
            IMLogClient.getInstance().log(event)

            e.printStackTrace()
        }

        writeLock.unlock()
        reloadChatItems(message.chatToken.chatId, true, false, -1)
    }

    fun isNewItem(item: ChatMessageItem): Boolean {
        readLock.lock()
        try {
            val list = MapUtil.getOrDefault(itemsByChat, item.message.chatToken.chatId, mutableListOf())
            return !list.contains(item)
        } finally {
            readLock.unlock()
        }
    }

    /**
     * Returns the result of filtering the stored list with VisibleItemFilter; any exception yields
     * an empty ArrayList.
     */
    fun getItems(chatId: String): List<ChatMessageItem> {
        var list: List<ChatMessageItem> = emptyList()
        readLock.lock()

        try {
            val items: MutableList<ChatMessageItem> = MapUtil.getOrDefault(itemsByChat, chatId, mutableListOf())
            val filterList = ListUtil.filterList(items, VisibleItemFilter)
            list = filterList
        } catch (e: Throwable) {
            e.printStackTrace()
            list = ArrayList()
        }

        readLock.unlock()
        return list
    }

    /**
     * Replaces the first non-separator item whose message equals the given one with a freshly
     * built item and re-sorts. Separators are left as they were, and the event is posted even when
     * nothing matched.
     */
    fun updateMessage(message: ChatMessage) {
        if (!isChatTokenValid(message.chatToken)) return

        writeLock.lock()
        try {
            val list = MapUtil.getOrDefault(itemsByChat, message.chatToken.chatId, mutableListOf())
            val size = list.size
            for (index in 0 until size) {
                val item = list.get(index)
                if (item !is ChatTimeMessage && item.message == message) {
                    list[index] = ChatMessageFactory.create(message)
                    Collections.sort(list, itemComparator)
                    break
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }

        writeLock.unlock()
        reloadChatItems(message.chatToken.chatId, false, false, -1)
    }

    /**
     * The index counts separators and invisible items, so it is a position in the stored list and
     * can differ from the same item's index in the getItems output.
     */
    fun findItemPosition(message: ChatMessage): ItemPosition? {
        val chatToken = message.chatToken
        val list = MapUtil.getOrDefault(itemsByChat, chatToken.chatId, mutableListOf())
        val size = list.size
        for (index in 0 until size) {
            val item = list.get(index)
            if (item !is ChatTimeMessage && item.message == message) {
                return ItemPosition(index, item)
            }
        }
        return null
    }

    /**
     * Asks the chat room service for up to 100 messages older than time. Errors go straight to
     * callback. A success runs MessageItemSupplier and then MessagePageConsumer, which may call
     * this again for the next page.
     */
    fun loadHistoryFromServer(chatId: String, roomId: String, time: Long, loadType: Int, callback: ResultCallback2<List<ChatMessageItem>>) {
        val listener = MessageHistoryCallback<List<ChatMessage>> { success, data, error ->
            if (!success) {
                callback.onError(error)
                return@MessageHistoryCallback
            }

            val supplier = MessageItemSupplier(this, data, chatId)
            val consumer = MessagePageConsumer(this, data, chatId, roomId, loadType, callback)
            AsyncTasks.runAsync(supplier, consumer)
        }

        // Both casts assume that IMClient's dataSource is an IMDataSource that is also a
        // ChatRoomServiceWrapper; otherwise a ClassCastException is thrown before any request is
        // made.
        val dataSource = IMClient.instance.dataSource as IMDataSource
        val resultCallback = MessageHistoryCallback<List<ChatMessage>> { success, data, error ->
            dataSource.dispatchResult(listener, success, data, error)
        }
        val chatRoomService = dataSource as ChatRoomServiceWrapper
        NIMClient.getService(ChatRoomService::class.java).pullMessageHistoryEx(roomId, time, 100, QueryDirectionEnum.QUERY_OLD)
            .setCallback(HistoryRequestCallback(chatRoomService, resultCallback))
    }

    fun reloadChatItems(chatId: String, reload: Boolean, reset: Boolean, loadType: Int) {
        val list = getItems(chatId)
        val chatToken = ConversationManager.instance.findOpenConversation(chatId)
        if (chatToken != null) {
            MessageListUpdateEvent(chatToken, list, reload, reset, loadType).post()
        }
    }

    /**
     * Collects link URLs and image local paths from the visible items in list order; every other
     * item type is skipped.
     */
    fun getMessageIds(chatId: String): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()
        for (item in getItems(chatId)) {
            if (item is LinkMessage) {
                list.add(item.url)
                continue
            }

            if (item is ImageMessage) {
                list.add(item.localPath)
            }
        }
        return list
    }
}
