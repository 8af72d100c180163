/*
 * Chooses which first-recharge dialog to show under the given tag from the
 * first_recharge_type_test experiment value. type_a and type_b get their own dialogs, and any
 * other value, including the default, gets CoinRechargeWithFirstChargeDialogFragment.
 */
package app.chat.handler

import app.main.lanling.feature.coin.ui.CoinFirstChargeADialogFragment as CoinRechargeTypeAFragment
import app.main.lanling.feature.coin.ui.CoinFirstChargeBDialogFragment as CoinRechargeTypeBFragment
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment
import app.util.AbTestManager

class FirstRechargeTask(private val tag: String) : Runnable {
    override fun run() {
        val abTestStrategy = AbTestManager.getInstance().getExperimentValue(
            "first_recharge_type_test",
            ""
        )
        when (abTestStrategy) {
            "type_a" -> CoinRechargeTypeAFragment.show(tag)
            "type_b" -> CoinRechargeTypeBFragment.show(tag)
            else ->  CoinRechargeWithFirstChargeDialogFragment.show(tag)
        }
    }
}
