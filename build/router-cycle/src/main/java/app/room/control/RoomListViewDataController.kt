package app.room.control

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.room.item.AvRoomItemHolder
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.RoomListEvent
import com.obvovik.lanling.feature.room.model.RoomItem
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Shows a paged voice-room list: the loader's pages fill the recycler view (one AvRoomItemHolder row per room),
 * the swipe layout's spinner stops when a page arrives, scrolling to the end loads the next page, and the empty
 * text shows when there is no room.
 */
class RoomListViewDataController private constructor(
    private val context: Context?,
    private val loader: RequestPagedLoader<RoomItem, Any>,
    private val swipeRefresh: SwipeRefreshLayout,
    private val recyclerView: RecyclerView,
    private val emptyText: TextView
) {

    private val adapter = object : MultiTypeAdapter<RoomItem>() {
        override fun getDataViewType(index: Int) = 0
    }

    /** Wires the adapter, paging and the list event; the handler lives as long as the context's screen. */
    fun bind() {
        adapter.addHolderCreator(0, null, AvRoomItemHolder::class.java, R.layout.item_av_room)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                if (dy > 0 && !view.canScrollVertically(1) && loader.pageInfo.hasNext) {
                    loader.loadMore()
                }
            }
        })
        AppEventBus.bindContainerAndHandler(context, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: RoomListEvent) {
                if (event.isNotFromThisRequestTag(loader.requestTag)) {
                    return
                }
                swipeRefresh.isRefreshing = false
                adapter.setItems(ArrayList(loader.pageInfo.items))
                adapter.notifyDataSetChanged()
                emptyText.visibility = if (loader.pageInfo.items.isEmpty()) View.VISIBLE else View.GONE
            }
        })
    }

    companion object {
        fun create(
            context: Context?,
            loader: RequestPagedLoader<RoomItem, Any>,
            swipeRefresh: SwipeRefreshLayout,
            recyclerView: RecyclerView,
            emptyText: TextView
        ) = RoomListViewDataController(context, loader, swipeRefresh, recyclerView, emptyText)
    }
}
