package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.RoomInfo
import `in`.srain.cube.request.JsonData

/**
 * A room's details, as the room edit screen loads them ("roomVO").
 */
class RoomVOEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomVO = RoomInfo(jsonData.optJson("roomVO"))
}
