package app.room.control

import com.obvovik.lanling.feature.room.controller.RoomViewController
import d.r.a.a.b

class ChannelStartListener(val controller: RoomViewController) : b {
    override fun onStart() {
        // The flag stays true until ChannelStopListener clears it.
        controller.channelShown = true
    }
}
