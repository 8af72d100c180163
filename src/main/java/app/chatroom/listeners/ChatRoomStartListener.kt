package app.chatroom.listeners

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomStartListener(private val controller: ChatRoomViewController) : d.r.a.a.b {
    /**
     * The flag stays true until the stop listener resets it to false.
     */
    override fun onStart() {
        controller.isAllChannelHidden = true
    }
}
