/*
 * Click listener that dismisses the coin-not-enough dialog and then opens coin recharge with the
 * source family_red_packet.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import coin.withdraw.event.CoinRechargeDialogFragment
import app.family.redpacket.dialog.RedPacketCoinNotEnoughDialog

class RedPacketCoinNotEnoughDialogInitBind2(private val `$forInitBind`: RedPacketCoinNotEnoughDialog) : Function1<View, Unit> {
  override fun invoke(view: View) {
    `$forInitBind`.dismiss()
    // Recharge opens only while getActivity is non-null, and the activity itself is not passed on.
    `$forInitBind`.getActivity()?.let {
      CoinRechargeDialogFragment.show("family_red_packet")
    }
  }
}
