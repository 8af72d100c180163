/*
 * Picks which first-charge recharge dialog to show from an A/B experiment value, and passes the
 * caller's source tag to that dialog.
 */
package com.obvovik.lanling.net

import app.main.lanling.feature.coin.ui.CoinFirstChargeADialogFragment as CoinRechargeFirstChargeTypeADialogFragment
import app.main.lanling.feature.coin.ui.CoinFirstChargeBDialogFragment as CoinRechargeFirstChargeTypeBDialogFragment
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment
import app.util.AbTestManager

fun showCoinChargeWithFirstCharge(from: String) {
    val expValue = AbTestManager.getInstance().getExperimentValue("first_recharge_type_test","")
    // Any value other than "type_a" or "type_b" falls back to the standard first-charge dialog.
    when(expValue) {
        "type_a" -> CoinRechargeFirstChargeTypeADialogFragment.show(from)
        "type_b" -> CoinRechargeFirstChargeTypeBDialogFragment.show(from)
        else -> CoinRechargeWithFirstChargeDialogFragment.show(from)
    }
}
