/*
 * A click listener that ignores the clicked view and calls CoinFirstChargeADialogFragment's static
 * pay for its fragment with the payment way "WECHAT_PAY".
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import app.main.lanling.feature.coin.ui.CoinFirstChargeADialogFragment

class CoinFirstChargeADialogFragmentInitBind2(private val receiver: CoinFirstChargeADialogFragment)
	: Function1<View, Unit> {

	override fun invoke(p1: View) {
		CoinFirstChargeADialogFragment.pay(receiver, "WECHAT_PAY")
	}
}
