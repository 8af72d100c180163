package app.friend.presenter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.RequestPagedLoader
import app.ui.list.ViewTypeAdapter
import base.ui.list.BaseListController
import com.obvovik.lanling.feature.friend.model.FriendItem

/** The paged user list of the friends list of FriendListFragment: shows the loader's pages in the adapter, the empty view while it has none. */
class RecentContactsPresenter(
    context: Context,
    loader: RequestPagedLoader<FriendItem, Any>,
    adapter: ViewTypeAdapter<FriendItem>,
    refreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?,
    emptyView: View?
) : BaseListController<FriendItem, Any>(context, loader, adapter, refreshLayout, recyclerView, emptyView)
