/*
 * Click listener as a plain (View) -> Unit function: every tap opens the withdraw bind-info screen
 * from the detail activity with the event's getBankAccount() value.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import com.obvovik.lanling.event.coin.CoinPayAccountEvent
import com.obvovik.lanling.router.Router

class BankAccountClick(private val activity: CoinExchangeDetailActivity,
                       private val event: CoinPayAccountEvent): (View) -> Unit {
    override fun invoke(view: View) {
        Router.instance.openWithdrawBindInfo(activity, event.getBankAccount())
    }
}
