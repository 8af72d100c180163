/*
 * Click handler that marks ALI_PAY as the chosen pay way in the first-charge dialog; no payment
 * starts here.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment

class CoinRechargeWithFirstChargeDialogFragmentInitBind1(private val fragment: CoinRechargeWithFirstChargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.selectPayWay("ALI_PAY")
    }
}
