/*
 * Handles the send key of the room's text box. Non-blank text is reported as an analytics event
 * and sent as a room text message, and then the keyboard is hidden and the box is cleared.
 */
package app.room.control

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.room.request.RoomMessageSender
import app.data.UserData
import com.obvovik.lanling.feature.room.controller.RoomViewController
import common.util.ViewUtils
import cn.dreamtobe.kpswitch.util.KeyboardUtil

class SendMessageListener(val controller: RoomViewController) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            val message = controller.binding.editTextview.text.toString()
            // Blank or whitespace-only input is not sent, but the box is still cleared and the
            // keyboard hidden below.
            if (message.isNotEmpty() && message.isNotBlank()) {
                ViewUtils.createEvent("av_room_send_message").run {
                    ViewUtils.putParam(this, "room_id", controller.roomId)
                    ViewUtils.putParam(this, "uid", UserData.getInstance().uid)
                    ViewUtils.report(this)
                }
                val sender = RoomMessageSender.create()
                sender.type = "text"
                sender.text = message
                sender.send()
            }
            // hide the keyboard
            KeyboardUtil.hideKeyboard(controller.binding.editTextview)
            controller.binding.editTextview.text?.clear()
            controller.binding.editTextview.clearFocus()
        }
        // Returns true only for the send action, so any other IME action gets default handling.
        return actionId == EditorInfo.IME_ACTION_SEND
    }
}
