/*
 * Click listener whose invoke ignores the view and just dismisses the red packet detail dialog.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.family.redpacket.dialog.RedPacketDetailDialog

class RedPacketDetailDialogInitBind1(private val `$forInitBind`: RedPacketDetailDialog) : Function1<View, Unit> {
  override fun invoke(view: View) {
    `$forInitBind`.dismiss()
  }
}
