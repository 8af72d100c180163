package app.core.client.feature.fate.recommend

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.core.client.feature.fate.model.RecommendModel
import app.ui.list.ViewTypeAdapter
import base.ui.list.BaseListController
import com.obvovik.lanling.feature.fate.model.MainFateUserItem

/** The fate tab's list of recommended users: pull to reload, scroll to the end for the next page. */
class RecommendController(
    context: Context,
    model: RecommendModel,
    adapter: ViewTypeAdapter<MainFateUserItem>,
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?
) : BaseListController<MainFateUserItem, Any>(context, model, adapter, swipeRefreshLayout, recyclerView) {

    init {
        swipeRefreshLayout?.setOnRefreshListener { refresh() }
    }
}
