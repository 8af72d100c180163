/*
 * Animation stop callback that hides the all-channel messages layout, if the activity contains
 * one, and then clears isAllChannelHidden, undoing what ChatRoomStartListener set when the
 * animation started.
 */
package app.chatroom.listeners

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomStopListener(private val controller: ChatRoomViewController) : AnimationListener.Stop {
    override fun onStop() {
        controller.activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.visibility = View.GONE
        controller.isAllChannelHidden = false
    }
}
