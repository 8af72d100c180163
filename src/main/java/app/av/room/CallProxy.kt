package app.av.room

import io.agora.rtc.IRtcEngineEventHandler

/** A proxy over the RTC engine for a voice room: it starts as audience and reports the engine's events. */
interface CallProxy {

    /** Joins as audience: listening only, until the user takes a seat. */
    fun initAudience()

    /** The handler the RTC engine reports its channel events to. */
    val rtcEventHandler: IRtcEngineEventHandler?
}
