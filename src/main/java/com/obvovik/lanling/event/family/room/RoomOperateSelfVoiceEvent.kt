package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.room.Room
import `in`.srain.cube.request.JsonData

/** The user muted ([mute] true) or unmuted themselves in a family voice room; carries the room as it is now. */
class RoomOperateSelfVoiceEvent(requestTag: Any, jsonData: JsonData, val mute: Boolean) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData)
}
