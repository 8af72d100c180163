/*
 * Click listener that ignores the clicked view and only dismisses the red packet open dialog.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.family.redpacket.dialog.RedPacketOpenDialogFragment

class RedPacketOpenDialogFragmentInitBind1(private val `$forInitBind`: RedPacketOpenDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    `$forInitBind`.dismiss()
  }
}
