/*
 * Binds the visitor loader and adapter to the screen through BaseListController, which attaches
 * the adapter, loads the next page when a downward scroll reaches the end, and shows each page
 * passed to handleEvent.
 */
package app.visitor.controller

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.ViewTypeAdapter
import app.visitor.data.VisitorListData
import app.visitor.model.VisitorItemData
import base.ui.list.BaseListController

/** The visitor list: pull to reload, scroll to the end for the next page. */
internal class VisitorController(
    context: Context,
    listData: VisitorListData,
    adapter: ViewTypeAdapter<VisitorItemData>,
    swipeRefreshLayout: SwipeRefreshLayout?,
    recyclerView: RecyclerView?
) : BaseListController<VisitorItemData, Any>(context, listData, adapter, swipeRefreshLayout, recyclerView) {

    init {
        // The pull is wired here at construction, so pulling reloads from the first page even if
        // start() is never called.
        swipeRefreshLayout?.setOnRefreshListener { refresh() }
    }
}
