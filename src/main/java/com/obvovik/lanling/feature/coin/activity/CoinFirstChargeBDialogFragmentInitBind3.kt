/*
 * A click listener that closes its CoinFirstChargeBDialogFragment through dismissDialog, whatever
 * view was clicked.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import app.main.lanling.feature.coin.ui.CoinFirstChargeBDialogFragment

class CoinFirstChargeBDialogFragmentInitBind3(private val receiver: CoinFirstChargeBDialogFragment)
	: Function1<View, Unit> {

	override fun invoke(p1: View) {
		receiver.dismissDialog()
	}
}
