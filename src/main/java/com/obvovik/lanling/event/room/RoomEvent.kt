package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.room.model.Room

/**
 * A voice room's details, as the server answered a room detail request.
 */
class RoomEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData)
}
