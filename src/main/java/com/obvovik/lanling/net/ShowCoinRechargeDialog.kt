/*
 * Opens the coin recharge dialog with the caller's source tag.
 */
package com.obvovik.lanling.net

import coin.withdraw.event.CoinRechargeDialogFragment

fun showCoinRechargeDialog(from: String) {
    CoinRechargeDialogFragment.show(from)
}
