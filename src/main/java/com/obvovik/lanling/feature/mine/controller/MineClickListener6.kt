/*
 * Click handler that opens a user page for the user held by UserData.
 */
package com.obvovik.lanling.feature.mine.controller

import android.view.View
import app.data.UserData
import app.mine.controller.MineViewController as MainMineViewController
import com.obvovik.lanling.router.Router

class MineClickListener6(private val controller: MainMineViewController) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        // The user is read when the click happens, not when the listener is built, so later
        // changes to UserData are picked up.
        this.controller?.fragment?.activity?.let { Router.instance.openUser(it, UserData.getInstance().user) }
    }
}
