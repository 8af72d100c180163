/*
 * Declares the paged list controller for family members. It hands its loader, adapter, optional
 * refresh layout and recycler view, and empty-tips view to BaseListController without adding
 * behaviour. FamilyMemberEventHandler forwards tagged fetch results to it.
 */
package family.chat.handler

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import base.ui.list.BaseListController
import d.a.a.a.b.family.FamilyMemberItem

class FamilyMemberList(context: Context,
                       listData: RequestPagedLoader<FamilyMemberItem, Any>,
                       adapter: MultiTypeAdapter<FamilyMemberItem>,
                       refreshLayout: SwipeRefreshLayout?,
                       recyclerView: RecyclerView?,
                       emptyTipsView: View
                       ) : BaseListController<FamilyMemberItem, Any>(context, listData, adapter, refreshLayout, recyclerView, emptyTipsView)
