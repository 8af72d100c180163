/*
 * Click handler that reads the clicked view's tag as a CoinProductItem and selects it in slot 0 of
 * the recharge dialog; a null tag does nothing, and a tag of another type throws
 * ClassCastException.
 */
package com.obvovik.lanling.feature.coin.activity

import android.view.View
import coin.withdraw.event.CoinRechargeDialogFragment
import com.obvovik.lanling.feature.coin.model.CoinProductItem as CoinProductItemView
import common.util.ViewUtils.getTagData as getViewData

class CoinRechargeDialogFragmentInitBind2(private val fragment: CoinRechargeDialogFragment) : Function1<View, Unit> {
    override fun invoke(it: View) {
        val coinProductItemView = getViewData(it) as CoinProductItemView?
        if (coinProductItemView != null) {
            fragment.selectProduct(0, coinProductItemView)
        }
    }
}
