package shared.app.main.feature.board.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.board.item.BoardItemViewHolder
import app.board.item.LoveBoardHolder
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import base.ui.list.BaseListController
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.board.BoardListEvent
import com.obvovik.lanling.feature.board.data.LoveBoardListViewData
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A ranking board's list on screen: the rows below the top three, one BoardItemViewHolder per user (LoveBoardHolder
 * per couple on the love board). Each BoardListEvent of the loader's tag shows the loader's items.
 */
class BoardListHelper private constructor(
    context: Context,
    listData: RequestPagedLoader<Any, Any>,
    adapter: MultiTypeAdapter<Any>,
    refreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyView: View?
) : BaseListController<Any, Any>(context, listData, adapter, refreshLayout, recyclerView, emptyView) {

    private val pageHandler = object : SimpleEventHandler() {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: BoardListEvent) {
            if (event.isNotFromThisRequestTag(listData?.requestTag)) return
            handleEvent(event)
        }
    }

    /** Listens for the loader's pages (while the screen lives) and loads the first page. */
    override fun start() {
        AppEventBus.bindContainerAndHandler(context, pageHandler)
        refresh()
    }

    companion object {
        /** A list of [listData]'s board rows in [recyclerView], with [emptyView] shown while there is none. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun create(
            context: Context,
            listData: RequestPagedLoader<*, Any>,
            refreshLayout: SwipeRefreshLayout?,
            recyclerView: RecyclerView?,
            emptyView: View?
        ): BoardListHelper {
            val adapter = object : MultiTypeAdapter<Any>() {
                override fun getDataViewType(index: Int): Int = 0
            }
            val holder = if (listData is LoveBoardListViewData) LoveBoardHolder::class.java else BoardItemViewHolder::class.java
            adapter.addHolderCreator(0, null, holder, 0)
            return BoardListHelper(context, listData as RequestPagedLoader<Any, Any>, adapter, refreshLayout, recyclerView, emptyView)
        }
    }
}
