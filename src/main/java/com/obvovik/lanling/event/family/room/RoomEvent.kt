package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.family.model.room.Room
import `in`.srain.cube.request.JsonData

/** A family voice room's details, as the server answered a room request. */
class RoomEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData)
}
