/*
 * Click listener that hides the chat's bottom emoji panel, found by id in the controller's
 * activity; the clicked view itself is not used.
 */
package app.chatroom.listeners

import android.view.View
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class EmojiHideClickListener(private val controller: ChatRoomViewController) : View.OnClickListener {
    override fun onClick(v: View?) {
        controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).let {
            it.visibility = View.GONE
        }
    }
}
