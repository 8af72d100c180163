/*
 * Shows one page of backpack gifts as a grid with four columns, and lets a selection on any page
 * be reflected here through a select subscriber. It builds on the shared list fragment, which
 * loads the page's gifts from the arguments and marks the first selectable one.
 */
package app.dalbevik.tabs

import android.os.Bundle
import android.view.View
import app.dalbevik.item.GiftItemHolder
import app.ui.list.ViewTypeAdapter
import app.util.RecyclerViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.gift.model.BackpackGift
import kotlinx.android.synthetic.main.gift_normal_list_fragment.*

class BackpackGiftListFragment : BaseGiftListFragment<BackpackGift>() {

    override val layoutId: Int
        get() = R.layout.gift_normal_list_fragment

    // The parent's onViewReady already calls initEventBus, which binds a BackpackSelectSubscriber.
    // This line then binds one more.
    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        super.onViewReady(view, savedInstanceState)

        AppEventBus.bindContainerAndHandler(this, BackpackSelectSubscriber(this))
    }

    override fun initAdapter() {
        mAdapter = ViewTypeAdapter()
        // Every item uses view type 103 and is drawn by GiftItemHolder. The last argument, 8,
        // matches the number of gifts on a page.
        mAdapter.addHolderCreator(103, null, GiftItemHolder::class.java, 8)
        gift_recycler_view.adapter = mAdapter

        RecyclerViewUtils.setupGrid(4, 8, 8, true, gift_recycler_view)
    }

    override fun initEventBus() {
        AppEventBus.bindContainerAndHandler(this, BackpackSelectSubscriber(this))
    }

    // Since this always returns true, the parent's restore loop marks the first gift on the page
    // as selected.
    override fun isSelectable(item: BackpackGift): Boolean {
        return true
    }

}
