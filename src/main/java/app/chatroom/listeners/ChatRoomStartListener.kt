/*
 * Animation start callback that sets the controller's isAllChannelHidden flag as soon as the
 * animation begins; ChatRoomStopListener clears it again.
 */
package app.chatroom.listeners

import com.github.florent37.viewanimator.AnimationListener
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomStartListener(private val controller: ChatRoomViewController) : AnimationListener.Start {
    override fun onStart() {
        controller.isAllChannelHidden = true
    }
}
