package com.obvovik.lanling.feature.mine.controller

import android.view.View
import app.core.main.feature.mine.controller.MainMineViewController
import com.obvovik.lanling.router.Router

class MineClickListener1(private val controller: MainMineViewController) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        // Does nothing when the fragment has no activity, such as after detaching.
        this.controller?.fragment?.activity?.let { Router.instance.openWithFrom(it, "mine") }
    }
}
