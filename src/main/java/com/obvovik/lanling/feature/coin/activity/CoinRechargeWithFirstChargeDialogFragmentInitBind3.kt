/*
 * Click handler that closes the first-charge dialog and opens FreeGetCoinDialog in its place.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeWithFirstChargeDialogFragment

class CoinRechargeWithFirstChargeDialogFragmentInitBind3(private val fragment: CoinRechargeWithFirstChargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        fragment.dismissDialog()
        // When the fragment is no longer attached, activity is null and only the dismissal
        // happens.
        fragment.activity?.supportFragmentManager?.let { supportFragmentManager ->
            FreeGetCoinDialog.show(supportFragmentManager)
        }
    }
}
