/*
 * Shows a paged list of voice rooms on top of BaseListController. Build it with create, then call
 * bind: bind registers the row holder for view type 0 and the bus handler. The loader's
 * RoomListEvent answers then reach the inherited handleEvent, but only those carrying this list's
 * request tag. Nothing is shown before bind has run.
 */
package app.room.control

import android.content.Context
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.room.item.AvRoomItemHolder
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import base.ui.list.BaseListController
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.RoomListEvent
import com.obvovik.lanling.feature.room.model.RoomItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A paged voice-room list: one AvRoomItemHolder row per room; each RoomListEvent of its loader shows the page.
 */
class RoomListViewDataController private constructor(
    context: Context?,
    loader: RequestPagedLoader<RoomItem, Any>,
    swipeRefresh: SwipeRefreshLayout,
    recyclerView: RecyclerView,
    emptyText: TextView
) : BaseListController<RoomItem, Any>(context, loader, object : MultiTypeAdapter<RoomItem>() {
    /**
     * Every row is view type 0, the type under which bind registers AvRoomItemHolder.
     */
    override fun getDataViewType(index: Int) = 0
}, swipeRefresh, recyclerView, emptyText) {

    /** Adds the row holder and listens for the loader's pages as long as the context's screen lives. */
    fun bind() {
        adapter.addHolderCreator(0, null, AvRoomItemHolder::class.java, R.layout.item_av_room)
        AppEventBus.bindContainerAndHandler(context, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomListEvent) {
                // Only pages requested under this list's tag go on, so a RoomListEvent from
                // another room list on the bus is dropped.
                if (event.isNotFromThisRequestTag(listData?.requestTag)) {
                    return
                }
                handleEvent(event)
            }
        })
    }

    companion object {
        /**
         * The constructor is private, so this is the way to build one. It does not call bind,
         * which stays the caller's job.
         */
        fun create(
            context: Context?,
            loader: RequestPagedLoader<RoomItem, Any>,
            swipeRefresh: SwipeRefreshLayout,
            recyclerView: RecyclerView,
            emptyText: TextView
        ) = RoomListViewDataController(context, loader, swipeRefresh, recyclerView, emptyText)
    }
}
