/*
 * Paged list controller for comment notices that ties the loader, adapter, swipe refresh layout
 * and recycler view together, taking all of its behavior from BaseListController.
 */
package moment.notice.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.ui.list.BaseListController
import app.moment.feed.notice.CommentNoticeItem
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter

class CommentNoticeController(
    context: Context,
    listData: RequestPagedLoader<CommentNoticeItem, Any>,
    adapter: ViewTypeAdapter<CommentNoticeItem>,
    swipeRefreshLayout: SwipeRefreshLayout,
    recyclerView: RecyclerView
) : BaseListController<CommentNoticeItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView)
