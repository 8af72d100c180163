package app.chat.handler

import app.coin.recharge.CoinRechargeTypeAFragment
import app.coin.recharge.CoinRechargeTypeBFragment
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment
import app.util.AbTestManager

class FirstRechargeTask(private val tag: String) : Runnable {
    override fun run() {
        val abTestStrategy = AbTestManager.getInstance().getExperimentValue(
            "first_recharge_type_test",
            ""
        )
        // Any value other than type_a or type_b, the default included, shows the first-charge
        // dialog.
        when (abTestStrategy) {
            "type_a" -> CoinRechargeTypeAFragment.show(tag)
            "type_b" -> CoinRechargeTypeBFragment.show(tag)
            else ->  CoinRechargeWithFirstChargeDialogFragment.show(tag)
        }
    }
}
