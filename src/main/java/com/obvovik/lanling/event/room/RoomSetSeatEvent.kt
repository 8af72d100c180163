package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.room.model.Room

/**
 * The user took a seat ([seatNum] is the one asked for, null for any); carries the room as it is now.
 */
class RoomSetSeatEvent(requestTag: Any, jsonData: JsonData, val seatNum: Int?) : BaseJsonEvent(requestTag, jsonData) {
    val room = Room(jsonData)
}
