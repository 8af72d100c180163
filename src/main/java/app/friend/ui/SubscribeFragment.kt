/*
 * Runs the subscriptions tab with the same structure as the fans tab. It uses the subscribe empty
 * message, SubscribeListLoader and SubscribePresenter instead.
 */
package app.friend.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.friend.item.FriendListItemView
import app.friend.loader.SubscribeListLoader
import app.friend.presenter.SubscribeEventHandler
import app.friend.presenter.SubscribePresenter
import base.ui.list.BaseListController
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.friend.model.FriendItem
import kotlinx.android.synthetic.main.fragment_friend.*

class SubscribeFragment : FriendListFragment() {

    // Returns the same row class as the base fragment, so this override leaves the row view
    // unchanged.
    override fun getItemClass(): Class<*>? {
        return FriendListItemView::class.java
    }

    override fun setupEmptyView() {
        empty_image.setImageResource(R.drawable.friend_list_empty_icon)
        empty_tip.setText(R.string.friend_list_tab_subscribe_empty_tip)
    }

    override fun createPresenter(): BaseListController<FriendItem, Any>? {
        // Returns null when no context is attached, and onViewReady then creates no presenter and
        // skips the refresh.
        context?.let { context ->
            val loader = SubscribeListLoader()
            val recyclerView: RecyclerView? = recyclerview
            val emptyView: ConstraintLayout = empty_layout
            val adapter = ViewTypeAdapter<FriendItem>().apply {
                addHolderCreator(0, null, FriendListItemView::class.java, 20)
            }
            return SubscribePresenter(context, loader, adapter, null, recyclerView, emptyView).also {
                // SubscribeEventHandler shares the presenter, loader and adapter with the list and
                // is registered on AppEventBus against the context.
                AppEventBus.bindContainerAndHandler(context, SubscribeEventHandler(it, loader, adapter))
            }
        }
        return null
    }
}
