/*
 * Forwards each ViewPager page selection to the gift pager adapter's selectPage, passing the
 * position unchanged.
 */
package family.chat.handler

import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter

class FamilyPageChangeListener(private val listener: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageSelected(position: Int) {
        listener.selectPage(position)
    }
}
