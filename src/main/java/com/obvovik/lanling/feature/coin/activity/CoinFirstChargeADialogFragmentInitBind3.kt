/*
 * A click listener that closes its CoinFirstChargeADialogFragment through dismissDialog, whatever
 * view was clicked.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import app.main.lanling.feature.coin.ui.CoinFirstChargeADialogFragment

class CoinFirstChargeADialogFragmentInitBind3(private val receiver: CoinFirstChargeADialogFragment)
	: Function1<View, Unit> {

	override fun invoke(p1: View) {
		receiver.dismissDialog()
	}
}
