/*
 * Refreshes the receiver-choose screen's receivers whenever the pager selects a page, whichever
 * page it is.
 */
package family.handler

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.family.activity.DalbeVikReceiverChooseActivity

class GiftReceiverPageListener(private val activity: DalbeVikReceiverChooseActivity)
    : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        activity.refreshReceivers()
    }
}
