/*
 * Keeps backpack gift selection to a single item across pages. Each page's subscriber receives
 * every selection event and updates only its own adapter.
 */
package app.dalbevik.tabs

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.GiftListEvent
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class BackpackSelectSubscriber(private val fragment: BackpackGiftListFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftSelectEvent) {
        val it = event.item
        // Selections of other gift types are ignored.
        if (it !is BackpackGift) {
            return
        }

        val oldItems = fragment.mAdapter.items ?: return

        // If the chosen gift is on another page and this page has nothing selected, nothing needs
        // to change, so the redraw is skipped.
        if (!oldItems.contains(it) && oldItems.none { old -> old.selected }) {
            return
        }

        // This marks only the chosen gift. If the gift is on another page, every item here is
        // cleared. For example, picking a gift on page 2 removes the mark that page 1 was still
        // showing.
        for (old in oldItems) {
            (old as BackpackGift).selected = it == old
        }

        fragment.mAdapter.notifyDataSetChanged()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(@Suppress("UNUSED_PARAMETER") event: GiftListEvent) {
        // do nothing
    }
}
