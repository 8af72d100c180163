/*
 * Wherever a (View) -> Unit handler is accepted, this records a cellphone login click and then
 * opens the cellphone login screen from the app's top activity.
 */
package com.obvovik.lanling.feature.login

import android.view.View
import com.obvovik.lanling.feature.login.activity.LoginCellphoneActivity
import com.obvovik.lanling.router.Router
import app.login.onekey.LoginEventReceiver
import com.obvovik.base.app.App

object OpenLoginAuthAction : (View) -> Unit {

    override fun invoke(view: View) {
        LoginEventReceiver.trackLoginClick("cellphone")
        val topActivity = App.getInstance().topActivity
        // When no activity is on top, the click is only tracked.
        topActivity?.let {
            Router.instance.openActivity(it, LoginCellphoneActivity::class.java)
        }
    }

}
