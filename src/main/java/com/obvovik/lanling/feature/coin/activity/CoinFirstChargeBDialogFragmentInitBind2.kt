/*
 * A click listener that ignores the clicked view and calls CoinFirstChargeBDialogFragment's static
 * pay for its fragment with the payment way "WECHAT_PAY".
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import app.main.lanling.feature.coin.ui.CoinFirstChargeBDialogFragment

class CoinFirstChargeBDialogFragmentInitBind2(private val receiver: CoinFirstChargeBDialogFragment)
	: Function1<View, Unit> {

	override fun invoke(p1: View) {
		CoinFirstChargeBDialogFragment.pay(receiver, "WECHAT_PAY")
	}
}
