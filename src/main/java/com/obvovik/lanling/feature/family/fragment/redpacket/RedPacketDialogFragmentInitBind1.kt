/*
 * Handles a tap on the open button of the red packet dialog. It reads the sender, red packet id,
 * message id and source from the fragment arguments. Only when all four are present does it
 * enqueue an open request, with RedPacketOpenRequestHandler receiving the result. It then stamps
 * startTime, plays the button animation and disables the button.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import app.config.ApiUrls
import app.family.redpacket.dialog.RedPacketDialogFragment
import app.core.common.request.RequestBuilder
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.redpacket.OpenRedPacketEvent
import com.obvovik.lanling.feature.family.data.redpacket.RedPacketOpenRequestHandler
import com.obvovik.lanling.view.LottieAnimationView

class RedPacketDialogFragmentInitBind1(private val `$forInitBind`: RedPacketDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    // A missing or wrongly typed argument at any of these four steps makes invoke return silently,
    // with no request and no UI change.
    val sender = `$forInitBind`.getArguments()?.getSerializable("user") as? User
    if (sender != null) {
      val flag = `$forInitBind`.getArguments()?.getString("key_red_packet_id")
      if (flag != null) {
        val messageId = `$forInitBind`.getArguments()?.getString("message_id")
        if (messageId != null) {
          val from = `$forInitBind`.getArguments()?.getString("from")
          if (from != null) {
            // request open red packet
            RequestBuilder.create(OpenRedPacketEvent::class.java).apply {
              this.requestData.apply {
                setRequestUrl(ApiUrls.openRedPacketUrl)
                addQueryData("redPacketId", flag)
                addQueryData("from", from)
              }
              this.request.apply {
                // The query carries only redPacketId and from, so the handler gets the sender,
                // messageId, from and the fragment's requestTag directly.
                setRequestHandler(RedPacketOpenRequestHandler(`$forInitBind`.requestTag, sender, messageId, from))
                enqueue()
              }
              // start time
              `$forInitBind`.startTime = System.currentTimeMillis()
              // play open button animation
              `$forInitBind`.requireView().findViewById<LottieAnimationView>(R.id.open_button).playAnimation()
              // Disabling the button blocks a second open request while one is pending; this
              // listener never enables it again.
              `$forInitBind`.requireView().findViewById<LottieAnimationView>(R.id.open_button).isEnabled = false
            }
          }
        }
      }
    }
  }
}
