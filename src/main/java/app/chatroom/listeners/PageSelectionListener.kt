/*
 * Passes each newly selected ViewPager position to the gift pager adapter's selectPage.
 */
package app.chatroom.listeners

import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter

class PageSelectionListener(private val pageManager : GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        pageManager.selectPage(position)
    }
}
