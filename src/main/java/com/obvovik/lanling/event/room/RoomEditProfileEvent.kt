package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.RoomInfo
import `in`.srain.cube.request.JsonData

/**
 * A room was created or edited; [RoomVO] is the room as saved.
 */
class RoomEditProfileEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val RoomVO = RoomInfo(jsonData.optJson("roomVO"))
}
