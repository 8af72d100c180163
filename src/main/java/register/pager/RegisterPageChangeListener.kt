/*
 * Passes each page selection of the registration ViewPager on to the activity's page adapter.
 */
package register.pager

import androidx.viewpager.widget.ViewPager
import com.obvovik.lanling.feature.register.activity.RegisterActivity

class RegisterPageChangeListener(val activity: RegisterActivity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // A selection that arrives before the activity has an adapter is dropped.
        val pagerAdapter = activity.pageAdapter ?: return
        pagerAdapter.onPageChanged(position)
    }

}
