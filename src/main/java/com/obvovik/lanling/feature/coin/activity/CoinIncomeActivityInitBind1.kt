/*
 * A click listener that ignores the clicked view and uses Router to open CoinExchangeListActivity
 * from its CoinIncomeActivity.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import com.obvovik.lanling.router.Router

class CoinIncomeActivityInitBind1(private val receiver: CoinIncomeActivity)
	: Function1<View, Unit> {

	override fun invoke(p1: View) {
		Router.instance.openActivity(receiver, CoinExchangeListActivity::class.java)
	}
}
