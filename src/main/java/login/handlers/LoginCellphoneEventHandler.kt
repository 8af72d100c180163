/*
 * Moves the login activity's view pager one page forward on a Next click from the phone-number
 * page, and one page back on a Back click from the code page. The fragment at the pager's current
 * index decides whether an event acts. This relies on activity.fragments being in the same order
 * as the pager's pages.
 */
package login.handlers

import app.login.ui.LoginCodeFragment
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent
import com.obvovik.lanling.event.login.LoginCodeClickBackEvent
import com.obvovik.lanling.feature.login.activity.LoginCellphoneActivity
import com.obvovik.lanling.feature.login.fragment.LoginCellphoneFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginCellphoneEventHandler constructor(private val activity: LoginCellphoneActivity) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCellphoneClickNextEvent) {
        val currentFragment = activity.fragments[activity.findViewById<ViewPagerCompat>(R.id.view_pager).currentItem]
        // Guards against repeated clicks: once the pager is on the code page, a further Next event
        // finds a LoginCodeFragment at the current index and does nothing.
        if (currentFragment is LoginCellphoneFragment) {
            activity.findViewById<ViewPagerCompat>(R.id.view_pager).setCurrentItem(activity.findViewById<ViewPagerCompat>(R.id.view_pager).currentItem + 1)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginCodeClickBackEvent) {
        val currentFragment = activity.fragments[activity.findViewById<ViewPagerCompat>(R.id.view_pager).currentItem]
        if (currentFragment is LoginCodeFragment) {
            activity.findViewById<ViewPagerCompat>(R.id.view_pager).setCurrentItem(activity.findViewById<ViewPagerCompat>(R.id.view_pager).currentItem - 1)
        }
    }
}
