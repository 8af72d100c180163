/*
 * Click handler that starts CoinIncomeActivity through the router's generic openActivity call.
 */
package com.obvovik.lanling.feature.mine.controller

import android.view.View
import app.mine.controller.MineViewController as MainMineViewController
import com.obvovik.lanling.feature.coin.activity.CoinIncomeActivity
import com.obvovik.lanling.router.Router

class MineClickListener2(private val controller: MainMineViewController) : Function1<View, Unit> {
    override operator fun invoke(it: View) {
        // If the fragment or its activity is null, the safe-call chain stops and the click is
        // ignored.
        this.controller?.fragment?.activity?.let { Router.instance.openActivity(it, CoinIncomeActivity::class.java) }
    }
}
