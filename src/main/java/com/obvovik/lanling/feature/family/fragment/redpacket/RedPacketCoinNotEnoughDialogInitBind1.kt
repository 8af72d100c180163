/*
 * Click listener that ignores the clicked view and only dismisses the coin-not-enough dialog it
 * holds.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.family.redpacket.dialog.RedPacketCoinNotEnoughDialog

class RedPacketCoinNotEnoughDialogInitBind1(private val `$forInitBind`: RedPacketCoinNotEnoughDialog) : Function1<View, Unit> {
  override fun invoke(view: View) {
    `$forInitBind`.dismiss()
  }
}
