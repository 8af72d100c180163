/*
 * Turns the backpack gift list from the server into pager pages and reports whether that list was
 * empty.
 */
package app.dalbevik.tabs

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.BackpackGiftEmptyEvent
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class BackpackGiftListSubscriber(private val fragment: BackpackGiftPagerFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BackpackGiftListEvent) {
        val pageList = fragment.convertToPages(event.backPackList)
        // The empty flag is posted before the pager is set up, so listeners learn about an empty
        // backpack even though setupPager returns early for an empty list.
        BackpackGiftEmptyEvent(pageList.isEmpty()).post()
        // The false argument leaves page 0's selection alone, unlike the normal gift pager.
        fragment.setupPager(pageList, false)
    }
}
