/*
 * Builds the normal gift page's adapter and grid and keeps its selection mark in step by listening
 * to GiftSelectEvent itself. Every page has its own subscriber, so one pick reaches each page: the
 * page holding the gift frames it, and a page still framing an earlier pick clears it.
 */
package app.dalbevik.tabs

import app.dalbevik.item.GiftItemHolder
import app.ui.list.ViewTypeAdapter
import app.util.RecyclerViewUtils
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import kotlinx.android.synthetic.main.gift_normal_list_fragment.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** One page (up to 8) of the normal gift tab, a 4-column grid; the picked gift is framed. */
class NormalGiftListFragment : BaseGiftListFragment<NormalGift>() {

    override val layoutId: Int
        get() = R.layout.gift_normal_list_fragment

    override fun initAdapter() {
        mAdapter = ViewTypeAdapter()
        mAdapter.addHolderCreator(103, null, GiftItemHolder::class.java, 8)
        gift_recycler_view.adapter = mAdapter

        RecyclerViewUtils.setupGrid(4, 8, 8, true, gift_recycler_view)
    }

    override fun initEventBus() {
        AppEventBus.bindContainerAndHandler(this, NormalSelectSubscriber(this))
    }

    override fun isSelectable(item: NormalGift): Boolean {
        return true
    }

    /** Marks the picked gift selected when it is on this page, and the others not. */
    internal class NormalSelectSubscriber(private val fragment: NormalGiftListFragment) : SimpleEventHandler() {

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onEvent(event: GiftSelectEvent) {
            // A pick that is not a NormalGift, such as a backpack gift, leaves this page's marks
            // as they are.
            val picked = event.item as? NormalGift ?: return
            val items = fragment.mAdapter.items ?: return
            // The page is left alone only when the gift is elsewhere and nothing here is marked; a
            // page still framing the old pick goes on and clears it below.
            if (!items.contains(picked) && items.none { it.selected }) {
                return
            }
            for (item in items) {
                // Equality decides the match, so only an item equal to the picked gift is framed.
                item.selected = item == picked
            }
            fragment.mAdapter.notifyDataSetChanged()
        }
    }
}
