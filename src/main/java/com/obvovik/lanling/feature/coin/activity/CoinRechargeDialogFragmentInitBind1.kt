/*
 * Click handler that only calls dismissDialog on the recharge dialog; the clicked view is ignored.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeDialogFragment

class CoinRechargeDialogFragmentInitBind1(private val fragment: CoinRechargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.dismissDialog()
    }
}
