/*
 * Click handler that starts payment in the recharge dialog with the WECHAT_PAY pay way, ignoring
 * the clicked view.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeDialogFragment

class CoinRechargeDialogFragmentInitBind6(private val fragment: CoinRechargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.pay("WECHAT_PAY")
    }
}
