package app.home.main

import androidx.viewpager.widget.ViewPager
import widget.pager.GiftPagerAdapter

class MainPageChangeListener(val host: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // Forwards the selected index to the adapter.
        host.selectPage(position)
    }
}
