/*
 * Handles a tap on the send button of the red packet send dialog. It reads the coin amount, count
 * and title from three edit texts, and the receiver id and source from the arguments. When the
 * amount and count are non-empty, it enqueues a send request. RedPacketSendRequestHandler, built
 * with the fragment's lock and the receiver id, handles the result. The send button is then
 * disabled.
 */
package com.obvovik.lanling.feature.family.fragment.redpacket

import android.view.View
import android.widget.Button
import android.widget.EditText
import app.config.ApiUrls
import app.family.redpacket.dialog.RedPacketSendDialogFragment
import app.core.common.request.RequestBuilder
import app.toast.ToastHelper
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.redpacket.SendRedPacketEvent
import com.obvovik.lanling.feature.family.data.redpacket.RedPacketSendRequestHandler

class RedPacketSendDialogFragmentInitBind2(private val `$forInitBind`: RedPacketSendDialogFragment) : Function1<View, Unit> {
  override fun invoke(view: View) {
    val coinAmountStr = `$forInitBind`.requireView().findViewById<EditText>(R.id.coin_amount_edit_text).text.toString()

    val numStr = `$forInitBind`.requireView().findViewById<EditText>(R.id.amount_edit_text).text.toString()
    // Without a receiver id argument the click does nothing at all, not even a toast.
    val otherId = `$forInitBind`.getArguments()?.getString("key_red_packet_other_id")
    if (otherId != null) {
      var title = `$forInitBind`.requireView().findViewById<EditText>(R.id.title_edit_text).text.toString()
      // An empty title falls back to the field's hint, so a user who types nothing sends the
      // placeholder they were shown.
      if (title.isEmpty()) {
        title = `$forInitBind`.requireView().findViewById<EditText>(R.id.title_edit_text).hint.toString()
      }
      // Only empty input is rejected, with the amount checked before the count and one toast per
      // click; any non-empty text, such as 100 and 5, is sent exactly as typed.
      if (coinAmountStr.isEmpty()) {
        ToastHelper.getInstance().show(com.normevo.aiyu.R.string.family_red_packet_send_coin_amount_empty_toast)
      } else if (numStr.isEmpty()) {
        ToastHelper.getInstance().show(com.normevo.aiyu.R.string.family_red_packet_send_num_empty_toast)
      } else {
        val from = `$forInitBind`.getArguments()?.getString("from")
        // A missing source argument ends the click silently, after validation has passed.
        if (from != null) {
          val lock = `$forInitBind`.lock
          // send red packet
          RequestBuilder.create(SendRedPacketEvent::class.java).apply {
            this.requestData.apply {
              setRequestUrl(ApiUrls.sendRedPacketUrl)
              addQueryData("coinAmount", coinAmountStr)
              addQueryData("num", numStr)
              addQueryData("toOtherId", otherId)
              addQueryData("title", title)
              addQueryData("from", from)
            }
            this.request.apply {
              setRequestHandler(RedPacketSendRequestHandler(lock, otherId))
              enqueue()
            }
            // Disabling the button right after enqueue stops duplicate sends; this listener never
            // enables it again.
            `$forInitBind`.requireView().findViewById<Button>(R.id.send_button).isEnabled = false
          }
        }
      }
    }
  }
}
