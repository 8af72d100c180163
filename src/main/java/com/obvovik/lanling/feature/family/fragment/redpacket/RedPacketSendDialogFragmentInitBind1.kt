/*
 * Click listener that ignores the clicked view and only dismisses the red packet send dialog.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.family.redpacket.dialog.RedPacketSendDialogFragment

class RedPacketSendDialogFragmentInitBind1(private val `$forInitBind`: RedPacketSendDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    `$forInitBind`.dismiss()
  }
}
