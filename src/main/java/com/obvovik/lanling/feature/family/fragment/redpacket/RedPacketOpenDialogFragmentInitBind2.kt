/*
 * Click listener that dismisses the open dialog and posts an OpenRedPacketButtonClickEvent
 * carrying the packet's flag and the sender.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.family.redpacket.dialog.RedPacketOpenDialogFragment
import com.obvovik.base.model.User
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketButtonClickEvent
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel

class RedPacketOpenDialogFragmentInitBind2(private val `$forInitBind`: RedPacketOpenDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    val redPacket = `$forInitBind`.getArguments()?.getSerializable("key_red_packet_info") as? RedPacketModel
    if (redPacket != null) {
      // Dismissal depends only on the red packet info, so a valid packet with no user argument
      // still closes the dialog without posting the event.
      `$forInitBind`.dismiss()
      val sender = `$forInitBind`.getArguments()?.getSerializable("user") as? User
      if (sender != null) {
        // click open red packet button event
        OpenRedPacketButtonClickEvent(redPacket.flag, sender).post()
      }
    }
  }
}
