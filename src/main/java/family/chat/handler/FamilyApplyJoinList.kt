/*
 * Declares the paged list controller for pending join applications. It passes its loader, adapter,
 * optional refresh layout and recycler view, and empty-tips view unchanged to BaseListController
 * and adds no behaviour of its own. FamilyApplyJoinHandler feeds it list results through
 * handleEvent.
 */
package family.chat.handler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import base.ui.list.BaseListController

class FamilyApplyJoinList(context: Context,
                          listData: RequestPagedLoader<FamilyApplyJoinItem, Any>,
                          adapter: MultiTypeAdapter<FamilyApplyJoinItem>,
                          refreshLayout: SwipeRefreshLayout?,
                          recyclerView: RecyclerView?,
                          emptyTipsView: View) : BaseListController<FamilyApplyJoinItem, Any>(context, listData, adapter, refreshLayout, recyclerView, emptyTipsView)
