package app.room.control

import android.view.View
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.github.florent37.viewanimator.AnimationListener.Stop as c

class ChannelStopListener(val controller: RoomViewController) : c {
    override fun onStop() {
        // Clears the flag and also hides the channel message layout.
        controller.channelShown = false
        controller.binding.allChannelMessagesLayout.visibility = View.GONE
    }
}
