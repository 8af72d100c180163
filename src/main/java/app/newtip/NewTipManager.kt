package app.newtip

import android.content.Context
import app.data.UserData
import app.newtip.model.NewTipItem
import app.newtip.model.NewTipTypes
import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.event.newtip.MainChatTipEvent
import com.obvovik.lanling.event.newtip.MomentCommentNoticeEvent
import com.obvovik.lanling.event.newtip.MomentLikeNoticeEvent
import com.obvovik.lanling.event.newtip.MomentNoticeEvent
import com.obvovik.lanling.event.newtip.NewTipBaseEvent
import lib.framework.core.component.api.ComponentCallback as ContextLoader
import `in`.srain.cube.request.JsonData
import java.util.concurrent.ConcurrentHashMap

/**
 * Holds one tip count per type and persists all of them under "new_tip_data" after each change.
 */
object NewTipManager : ContextLoader {
    val items = ConcurrentHashMap<String, NewTipItem>()

    fun updateCount(type: String, count: Int) {
        // Negative counts are stored as zero. For example, -3 becomes 0.
        val count1 = if (count > 0) count else 0
        // A newly created item is broadcast even when its count did not change
        var needBroadcast = false
        // Double-checked creation under the map lock, so two threads can't both create an item and
        // both broadcast it.
        if (items[type] == null) {
            synchronized(items) {
                if (items[type] == null) {
                    items[type] = NewTipItem(type)
                    needBroadcast = true
                }
            }
        }

        val item = items[type]
        // getAndSet returns the previous value. An unchanged count on an existing item posts
        // nothing and skips the save.
        if (item != null && (item.count.getAndSet(count1) != count1 || needBroadcast)) {
            try {
                val classType: Class<*>? = when (item.type) {
                    "main_chat" -> MainChatTipEvent::class.java
                    "notice_count" -> MomentNoticeEvent::class.java
                    "like_notice" -> MomentLikeNoticeEvent::class.java
                    "comment_notice" -> MomentCommentNoticeEvent::class.java
                    else -> null
                }

                // Each event class needs a constructor that takes a NewTipItem. An unlisted type
                // gives no event, but its count is still saved below.
                val newTipEvent: BaseEvent? = classType?.getDeclaredConstructor(item.javaClass)?.newInstance(item) as NewTipBaseEvent?
                newTipEvent?.postSticky()

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs even when building or posting the event threw.
            saveToStorage()
        }
    }

    override fun initialize(context: Context) {
        val json = UserData.getInstance().storage.getJson("new_tip_data")
        loadFromJson(json)
    }

    fun loadFromJson(jsonData: JsonData) {
        for (itemJson in jsonData.toArrayList()) {
            val type = itemJson.optString("type")
            val count = itemJson.optInt("num")

            // Types missing from typeMap are dropped. Each kept entry goes through updateCount,
            // which may save again.
            val typeName = NewTipTypes.typeMap[type]
            if (typeName != null) {
                updateCount(typeName, count)
            }
        }
    }

    /**
     * Keeps concurrent saves from writing interleaved snapshots.
     */
    @Synchronized
    fun saveToStorage() {
        val dataList = JsonData.newList()
        // Copies the map so that inserts from other threads don't disturb the iteration.
        val itemList = HashMap<String, NewTipItem>(items)

        for ((key, value) in itemList) {
            val dataItem = JsonData.newMap()
            dataItem.put("type", key)
            dataItem.put("num", value.count.get())

            dataList.put(dataItem)
        }
        UserData.getInstance().putJsonData("new_tip_data", dataList)
    }
}
