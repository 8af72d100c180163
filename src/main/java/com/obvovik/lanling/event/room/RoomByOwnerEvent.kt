package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to the room-by-owner query (ApiUrls.roomByOwnerUrl): the room the user owns ("room": {roomId}). */
class RoomByOwnerEvent(requestTag: Any?, data: JsonData) : BaseJsonEvent(requestTag, data) {
    val RoomVO: OwnerRoom = OwnerRoom(data.optJson("room"))

    /** The owner's room. */
    class OwnerRoom(data: JsonData) {
        val roomId: String = data.optString("roomId")
    }
}
