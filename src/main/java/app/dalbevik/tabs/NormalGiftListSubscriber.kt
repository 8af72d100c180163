/*
 * Fills the normal gift pager once the gift list event arrives.
 */
package app.dalbevik.tabs

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.gift.GiftListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

internal class NormalGiftListSubscriber(private val fragment: NormalGiftPagerFragment) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiftListEvent) {
        val pageList = fragment.convertToPages(event.normalNormalGifts)
        // Passing true makes the pager select page 0 as soon as it is built.
        fragment.setupPager(pageList, true)
    }
}
