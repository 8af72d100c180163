package app.room.control

import app.av.room.AgoraRoomProxy
import app.av.room.state.CallState
import app.av.room.state.ProxyHolder
import com.obvovik.lanling.feature.room.controller.RoomViewController
import platform.core.kit.thread.Dispatcher

/**
 * Runs once the room's RTM and RTC channels are joined: the room screen hears the room from now on, messages go
 * out on the joined channel, and the welcome line is sent.
 */
class RoomJoinListener(val controller: RoomViewController) : Runnable {
    override fun run() {
        val manager = AgoraRoomProxy.instance.rtmManager ?: return
        manager.rtmChannel = manager.channel
        CallState.instance.roomListener = controller
        ProxyHolder.instance.listener = controller
        CallState.instance.joined = true
        CallState.instance.isConnected = true
        Dispatcher.post(WelcomeMessageTask(controller))
    }
}
