/*
 * Binds BaseListController to FeedUserItem with Any as its second type argument and passes every
 * constructor value straight through. It adds no members of its own, and RecommendListEventHandler
 * forwards list events to it.
 */
package app.moment.list.handler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.moment.feed2.FeedUserItem
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter
import base.ui.list.BaseListController

class RecommendListPresenter(context: Context,listData: RequestPagedLoader<FeedUserItem, Any>, adapter: ViewTypeAdapter<FeedUserItem>, swipeRefreshLayout: SwipeRefreshLayout, recyclerView: RecyclerView) : BaseListController<FeedUserItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView) {
}
