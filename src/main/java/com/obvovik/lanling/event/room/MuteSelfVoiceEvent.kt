package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.room.model.Room

/**
 * The user muted or unmuted themselves; carries the room as it is now.
 */
class MuteSelfVoiceEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData)
}
