/*
 * Click handler that opens the mission list through the router, from the activity hosting the
 * controller's fragment.
 */
package com.obvovik.lanling.feature.mine.controller

import android.view.View
import app.mine.controller.MineViewController as MainMineViewController
import com.obvovik.lanling.router.Router

class MineClickListener11(private val controller: MainMineViewController) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        // A detached fragment has no activity, so the click does nothing.
        this.controller?.fragment?.activity?.let { Router.instance.openMissionList(it) }
    }
}
