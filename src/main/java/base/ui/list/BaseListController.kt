package base.ui.list

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import com.obvovik.base.event.EventWithRequestTag

/**
 * A paged list on screen: the adapter shows the loader's page items (the same list, so changes to the items show
 * after a notify), scrolling to the end loads the next page, and the empty view shows while there is no item. The
 * owner's event handler passes each page event to [handleEvent], which drops the answers to other loaders' requests
 * (loaders of one event class answer each with their own tag); the owner wires its refresh layout's pull.
 */
open class BaseListController<T, Tag>(
    val context: Context?,
    val listData: RequestPagedLoader<T, Tag>?,
    val adapter: MultiTypeAdapter<T>,
    val refreshLayout: SwipeRefreshLayout?,
    val recyclerView: RecyclerView?,
    val emptyView: View? = null
) {

    init {
        recyclerView?.let { view ->
            if (view.layoutManager == null) {
                view.layoutManager = LinearLayoutManager(view.context)
            }
            view.adapter = adapter
            view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && listData?.pageInfo?.hasNext == true) {
                        loadData()
                    }
                }
            })
        }
    }

    /** Reloads from the first page. */
    fun refresh() {
        listData?.refresh()
    }

    /** Loads the next page. */
    fun loadData() {
        listData?.loadMore()
    }

    /** A page (or a failure) arrived: stops the spinner and shows the loader's items. */
    fun handleEvent(event: EventWithRequestTag) {
        if (listData != null && event.isNotFromThisRequestTag(listData.requestTag)) {
            return
        }
        refreshLayout?.isRefreshing = false
        listData?.let { adapter.setItems(it.pageInfo.items) }
        adapter.notifyDataSetChanged()
        refreshEmpty()
    }

    /** Shows the empty view while the list has no item. */
    fun refreshEmpty() {
        emptyView?.visibility = if (adapter.dataCount == 0) View.VISIBLE else View.GONE
        (if (adapter.dataCount == 0) onShowEmpty else onHideEmpty)?.run()
    }

    /** Run by [refreshEmpty] when the list is empty, for owners that draw their own empty state. */
    var onShowEmpty: Runnable? = null

    /** Run by [refreshEmpty] when the list has items. */
    var onHideEmpty: Runnable? = null

    /** Starts the list: pulling the refresh layout reloads it, and the first page is asked for at once. */
    open fun start() {
        refreshLayout?.setOnRefreshListener { refresh() }
        refreshLayout?.isRefreshing = true
        refresh()
    }
}
