/*
 * Shows the coin charge dialog on the top activity, but only while the app is in the foreground.
 */
package com.obvovik.lanling.net

import androidx.fragment.app.FragmentActivity
import com.obvovik.base.app.App
import core.app.lifecycle.AppActivityLifecycleCallbacks
import app.charge.ChargeDialog as CoinChargeDialog

fun showCoinChargeDialog(from: String) {
    if (!AppActivityLifecycleCallbacks.getInstance().isForeground()) return

    (App.getInstance().topActivity as? FragmentActivity)?.let {
        CoinChargeDialog.show(it.supportFragmentManager, from)
    }
}
