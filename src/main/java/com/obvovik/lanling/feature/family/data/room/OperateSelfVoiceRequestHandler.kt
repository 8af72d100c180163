/*
 * Builds a RoomOperateSelfVoiceEvent from the response's "data" object, the request tag and the
 * mute flag fixed at construction, and posts it once the request finishes; no failure callback is
 * overridden here.
 */
package com.obvovik.lanling.feature.family.data.room

import com.obvovik.lanling.event.family.room.RoomOperateSelfVoiceEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class OperateSelfVoiceRequestHandler(private val requestTag: Any, private val mute: Boolean) : RequestDefaultHandler<RoomOperateSelfVoiceEvent>() {

    override fun onRequestFinish(event: RoomOperateSelfVoiceEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): RoomOperateSelfVoiceEvent {
        val data = originData.optJson("data")
        return RoomOperateSelfVoiceEvent(requestTag, data, mute)
    }
}
