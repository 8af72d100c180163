/*
 * Paged list controller for member items that hands the context, a nullable paged loader, a
 * multi-type adapter and an optional swipe-refresh layout and RecyclerView straight to
 * BaseListController and adds no members of its own.
 */
package app.chatroom.listeners

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ui.list.MultiTypeAdapter
import app.ui.list.RequestPagedLoader
import base.ui.list.BaseListController
import com.obvovik.lanling.feature.chatroom.model.MemberItem

class ChatRoomMemberListController(
        context: Context,
        loader: RequestPagedLoader<MemberItem, Any?>?,
        adapter: MultiTypeAdapter<MemberItem>,
        layout: SwipeRefreshLayout?,
        view: RecyclerView?
) : BaseListController<MemberItem, Any?>(context, loader, adapter, layout, view) {}
