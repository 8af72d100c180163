package app.chatroom.listeners

import android.view.View
import android.widget.LinearLayout
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomStopListener(private val controller: ChatRoomViewController) : d.r.a.a.c {
    override fun onStop() {
        // The layout lookup may return null, and then only the flag is reset.
        controller.activity.findViewById<LinearLayout>(R.id.all_channel_messages_layout)?.visibility = View.GONE
        controller.isAllChannelHidden = false
    }
}
