/*
 * Stores the engine's reported total duration on CallState's room proxy, or 0 when the stats are
 * null.
 */
package app.av.room

import io.agora.rtc.IRtcEngineEventHandler

import app.av.room.state.CallState

internal class RtcStatsTask(private val stats: IRtcEngineEventHandler.RtcStats?) : Runnable {
    override fun run() {
        CallState.instance.roomProxy?.totalDuration = stats?.totalDuration?.toLong() ?: 0L
    }
}
