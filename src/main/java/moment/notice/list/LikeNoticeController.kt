/*
 * Paged list controller for like notices that ties the loader, adapter, swipe refresh layout and
 * recycler view together, taking all of its behavior from BaseListController.
 */
package moment.notice.list

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import base.ui.list.BaseListController
import app.moment.feed.notice.LikeNoticeItem
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter

class LikeNoticeController(
    context: Context,
    listData: RequestPagedLoader<LikeNoticeItem, Any>,
    adapter: ViewTypeAdapter<LikeNoticeItem>,
    swipeRefreshLayout: SwipeRefreshLayout,
    recyclerView: RecyclerView
) : BaseListController<LikeNoticeItem, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView)
