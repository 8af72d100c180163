/*
 * Click listener that ignores the view and just dismisses the red packet dialog it holds.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.family.redpacket.dialog.RedPacketDialogFragment

class RedPacketDialogFragmentInitBind2(private val `$forInitBind`: RedPacketDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    `$forInitBind`.dismiss()
  }
}
