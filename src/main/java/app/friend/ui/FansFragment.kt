/*
 * Runs the fans tab by reusing the friend list fragment. It swaps in the fans empty message,
 * FansListLoader and FriendListPresenter with its event handler.
 */
package app.friend.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.friend.item.FriendListItemView as FansListItemView
import app.friend.loader.FansListLoader
import app.friend.presenter.FriendListEventHandler
import app.friend.presenter.FriendListPresenter
import base.ui.list.BaseListController
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.friend.model.FriendItem
import kotlinx.android.synthetic.main.fragment_friend.*

class FansFragment : FriendListFragment() {

    // FansListItemView is an import alias for FriendListItemView, so rows use the same view as the
    // base fragment.
    override fun getItemClass(): Class<*>? {
        return FansListItemView::class.java
    }

    override fun setupEmptyView() {
        empty_image.setImageResource(R.drawable.friend_list_empty_icon)
        empty_tip.setText(R.string.friend_list_tab_fans_empty_tip)
    }

    override fun createPresenter(): BaseListController<FriendItem, Any>? {
        // Without an attached context, no presenter is built and null is returned, so onViewReady
        // skips the refresh.
        context?.let { context ->
            val loader = FansListLoader()
            val recyclerView: RecyclerView? = recyclerview
            val emptyView: ConstraintLayout = empty_layout
            val adapter = ViewTypeAdapter<FriendItem>().apply {
                addHolderCreator(0, null, FansListItemView::class.java, 20)
            }
            return FriendListPresenter(context, loader, adapter, null, recyclerView, emptyView).also {
                // The handler gets the same presenter, loader and adapter the list uses, and is
                // registered on AppEventBus against the context.
                AppEventBus.bindContainerAndHandler(context, FriendListEventHandler(it, loader, adapter))
            }
        }
        return null
    }
}
