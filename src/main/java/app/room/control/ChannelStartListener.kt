/*
 * Animation start callback that sets the controller's channelShown flag as soon as the channel
 * animation begins.
 */
package app.room.control

import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.github.florent37.viewanimator.AnimationListener.Start

class ChannelStartListener(val controller: RoomViewController) : Start {
    override fun onStart() {
        controller.channelShown = true
    }
}
