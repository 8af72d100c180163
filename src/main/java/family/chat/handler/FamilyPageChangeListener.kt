package family.chat.handler

import androidx.viewpager.widget.ViewPager
import gift.pager.GiftPagerAdapter

/**
 * Passes the page position straight to GiftPagerAdapter.selectPage.
 */
class FamilyPageChangeListener(private val listener: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {
    override fun b(position: Int) {
        listener.selectPage(position)
    }
}
