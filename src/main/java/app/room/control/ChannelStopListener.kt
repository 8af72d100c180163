/*
 * Animation stop callback that clears the controller's channelShown flag and hides the all-channel
 * messages layout once the animation ends.
 */
package app.room.control

import android.view.View
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.github.florent37.viewanimator.AnimationListener.Stop

class ChannelStopListener(val controller: RoomViewController) : Stop {
    override fun onStop() {
        controller.channelShown = false
        controller.binding.allChannelMessagesLayout.visibility = View.GONE
    }
}
