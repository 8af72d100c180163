/*
 * Marks the channel as calling, joins it over RTC with the current user's uid, and enables volume
 * reports.
 */
package app.av.room

import app.data.UserData
import io.agora.rtc.RtcEngine

class JoinRoomTask(private val task: RtmJoinCallback) : Runnable {
    override fun run() {
        task.call.callingIdSet().add(task.channelName)

        val result = task.call.rtcEngine?.joinChannel(task.token, task.channelName, null, UserData.getInstance().uid.toInt())
        task.call.rtcEngine?.enableAudioVolumeIndication(1000, 3, true)

        // A null engine leaves result null, so onJoined runs only when joinChannel really returned
        // 0.
        if (result == 0) {
            task.onJoined?.run()
        }
    }
}
