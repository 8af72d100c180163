/*
 * Click handler that closes the first-charge dialog, logs a coin_first_recharge_dialog_more_click
 * event and opens the coin product list.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment
import common.util.ViewUtils.createEvent as createLogEvent
import common.util.ViewUtils.report as postLogEvent
import com.obvovik.lanling.router.Router

class CoinRechargeWithFirstChargeDialogFragmentInitBind4(private val fragment: CoinRechargeWithFirstChargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.dismissDialog()
        postLogEvent(createLogEvent("coin_first_recharge_dialog_more_click"))
        // Skipped when detached; the dialog's from argument is passed on, and
        // coin_first_charge_dialog is used when it is absent.
        fragment.activity?.let { activity ->
            val from = fragment.arguments?.getString("from") ?: "coin_first_charge_dialog"
            Router.instance.openCoinProductList(activity, from)
        }
    }
}
