/*
 * Hosts the cellphone login flow as a two-page pager, LoginCellphoneFragment followed by
 * LoginCodeFragment, and binds LoginCellphoneEventHandler to the event bus for this activity. On
 * every resume it checks whether the current user is blocked, and if so it runs the after-logout
 * step for that uid.
 */
package com.obvovik.lanling.feature.login.activity

import android.os.Bundle
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.app.AppHelper
import com.obvovik.lanling.feature.login.fragment.LoginCellphoneFragment
import kotlinx.android.synthetic.main.activity_login_cellphone.*
import app.base.BaseActivity
import app.login.ui.LoginCodeFragment
import login.handlers.LoginCellphoneEventHandler
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.data.UserData

class LoginCellphoneActivity : BaseActivity() {

    /**
     * Filled once in onCreate. The order here is the pager's page order and matches the titles
     * list by index.
     */
    val fragments = ArrayList<BaseFragment>()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)

        setLightStatusBar()
        setContentView(R.layout.activity_login_cellphone)

        val titles = ArrayList<CharSequence>()
        titles.add("cellphone")
        titles.add("code")

        fragments.add(LoginCellphoneFragment())
        fragments.add(LoginCodeFragment())
        val adapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
        // The offscreen limit equals the page count (2), so both fragments stay alive while
        // swiping.
        view_pager!!.offscreenPageLimit = this.fragments.size
        view_pager!!.adapter = adapter
        AppEventBus.bindContainerAndHandler(this, LoginCellphoneEventHandler(this))
    }

    override fun onResumeSafelyAfterAppFinishInit(isFirstTimeResume: Boolean) {
        super.onResumeSafelyAfterAppFinishInit(isFirstTimeResume)
        if (UserData.getInstance().isBlocked()) {
            AppHelper.afterLogout(UserData.getInstance().uid)
        }
    }

}
