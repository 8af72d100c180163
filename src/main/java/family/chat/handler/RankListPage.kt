package family.chat.handler

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter
import d.a.a.a.b.family.RankingItem
import base.ui.list.BaseListController

/**
 * RankingItem 列表控制器
 */
class RankListPage(
    context: Context,
    requestData: RequestPagedLoader<RankingItem, Any>,
    viewTypeAdapter: ViewTypeAdapter<RankingItem>,
    refreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView
) : BaseListController<RankingItem, Any>(
    context,
    requestData,
    viewTypeAdapter,
    refreshLayout,
    recyclerView
) {

}
