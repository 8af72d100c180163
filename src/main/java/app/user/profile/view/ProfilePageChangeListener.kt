/*
 * Forwards page selections to the gift pager adapter and toggles the activity's canPlayGift flag
 * according to the pager's scroll state.
 */
package app.user.profile.view

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.user.UserActivity
import app.base.GiftPagerAdapter

class ProfilePageChangeListener(private val activity: UserActivity, private val pageListener: GiftPagerAdapter) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        pageListener.selectPage(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        // Gifts may play while the pager is idle or settling; only an active drag blocks them.
        when (state) {
            ViewPager.SCROLL_STATE_IDLE -> activity.canPlayGift = true
            ViewPager.SCROLL_STATE_DRAGGING -> activity.canPlayGift = false
            ViewPager.SCROLL_STATE_SETTLING -> activity.canPlayGift = true
        }
    }
}
