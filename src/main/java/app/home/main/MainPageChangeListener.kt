/*
 * Forwards each ViewPager page selection to the adapter's selectPage with the same position.
 */
package app.home.main

import androidx.viewpager.widget.ViewPager
import app.base.GiftPagerAdapter

class MainPageChangeListener(val host: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        host.selectPage(position)
    }
}
