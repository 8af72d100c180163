/*
 * Click handler that closes the first-charge dialog, logs coin_first_recharge_dialog_task_click
 * and opens the mission list.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment
import common.util.ViewUtils.createEvent as createLogEvent
import common.util.ViewUtils.report as postLogEvent
import com.obvovik.lanling.router.Router

class CoinRechargeWithFirstChargeDialogFragmentInitBind5(private val fragment: CoinRechargeWithFirstChargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.dismissDialog()
        postLogEvent(createLogEvent("coin_first_recharge_dialog_task_click"))
        // Without an attached activity, the dismissal and the log still happen but nothing opens.
        fragment.activity?.let {
            Router.instance.openMissionList(it)
        }
    }
}
