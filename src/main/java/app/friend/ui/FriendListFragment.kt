/*
 * Serves as the base fragment for the friend tabs. It inflates a shared list layout, fills the
 * empty state, and wires a list presenter to a loader and an event handler. onViewReady runs
 * setupEmptyView, registers the row class from getItemClass on the fragment's adapter, then
 * creates the presenter and asks it to refresh. Subclasses override those three hooks to change
 * the row view, empty text, loader and presenter.
 */
package app.friend.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.friend.item.FriendListItemView
import app.friend.loader.FriendListLoader
import app.friend.presenter.RecentContactsEventHandler
import app.friend.presenter.RecentContactsPresenter
import base.ui.list.BaseListController
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.friend.model.FriendItem
import kotlinx.android.synthetic.main.fragment_friend.*

open class FriendListFragment : BaseFragment() {

    private var presenter: BaseListController<FriendItem, Any>? = null

    private val adapter = ViewTypeAdapter<FriendItem>()

    open fun getItemClass(): Class<*>? {
        return FriendListItemView::class.java
    }

    // Uses the synthetic view accessors, so it must only run after the layout is inflated, as
    // onViewReady does.
    open fun setupEmptyView() {
        empty_image.setImageResource(R.drawable.friend_list_empty_icon)
        empty_tip.setText(R.string.friend_list_tab_friend_empty_tip)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return layoutInflater.inflate(R.layout.fragment_friend, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        setupEmptyView()
        adapter.addHolderCreator(0, null, getItemClass(), 20)
        recyclerview.adapter = adapter
        // The presenter is null when no context is attached, and then the refresh below is
        // skipped.
        presenter = createPresenter()
        presenter?.refresh()
    }

    open fun createPresenter(): BaseListController<FriendItem, Any>? {
        // The presenter gets its own adapter along with the recycler view. The handler is
        // registered on AppEventBus against the context.
        context?.let { context ->
            val loader = FriendListLoader<FriendItem, Any>()
            val recyclerView: RecyclerView? = recyclerview
            val emptyView: ConstraintLayout = empty_layout
            val adapter = ViewTypeAdapter<FriendItem>().apply {
                addHolderCreator(0, null, FriendListItemView::class.java, 20)
            }
            return RecentContactsPresenter(context, loader, adapter, null, recyclerView, emptyView).also {
                AppEventBus.bindContainerAndHandler(context, RecentContactsEventHandler(it, loader, adapter, context))
            }
        }
        return null
    }
}
