/*
 * Click listener that shows the red packet detail dialog on top of the open dialog and passes
 * along the red packet id.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.os.Bundle
import android.view.View
import app.family.redpacket.dialog.RedPacketDetailDialog
import app.family.redpacket.dialog.RedPacketOpenDialogFragment

class RedPacketOpenDialogFragmentInitBind3(private val `$forInitBind`: RedPacketOpenDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    // Without a red packet id argument, the click shows nothing.
    `$forInitBind`.getArguments()?.getString("key_red_packet_id")?.let {
      // show the red packet detail dialog
      val bundle = Bundle()
      bundle.putString("key_red_packet_id", it)
      val detailDialog = RedPacketDetailDialog()
      detailDialog.setArguments(bundle)
      // The child fragment manager makes the detail dialog a child of this fragment, so it follows
      // the open dialog's lifecycle.
      detailDialog.show(`$forInitBind`.getChildFragmentManager(), RedPacketDetailDialog.TAG)
    }
  }
}
