package family.chat.handler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import d.a.a.a.b.family.FamilyRoomItem
import base.ui.list.BaseListController

/**
 * FamilyRoomItem 列表控制器
 */
class PrestigeListPage(
    context: Context,
    listData: RequestPagedLoader<FamilyRoomItem, Any>,
    adapter: MultiTypeAdapter<FamilyRoomItem>,
    refreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyView: View?
) :
    BaseListController<FamilyRoomItem, Any>(
        context,
        listData,
        adapter,
        refreshLayout,
        recyclerView,
        emptyView
    ) {

}
