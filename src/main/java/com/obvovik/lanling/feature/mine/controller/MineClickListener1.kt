/*
 * Click handler that, when the controller's fragment has an activity, asks the router to open the
 * coin product list with the tag "mine".
 */
package com.obvovik.lanling.feature.mine.controller

import android.view.View
import app.mine.controller.MineViewController as MainMineViewController
import com.obvovik.lanling.router.Router

class MineClickListener1(private val controller: MainMineViewController) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        this.controller?.fragment?.activity?.let { Router.instance.openCoinProductList(it, "mine") }
    }
}
