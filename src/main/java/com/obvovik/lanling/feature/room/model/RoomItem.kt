package com.obvovik.lanling.feature.room.model

import com.obvovik.lanling.event.room.RoomTagsEvent
import `in`.srain.cube.request.JsonData

/**
 * One row of the voice-room list: [index] is the room's position in the whole list, the rest comes from the
 * server's room object.
 */
class RoomItem(val index: Int, jsonData: JsonData) {
    val roomId: String = jsonData.optString("roomId")
    val roomName: String = jsonData.optString("roomName")
    val coverUrl: String = jsonData.optString("coverUrl")
    val nickName: String = jsonData.optString("nickName")
    val showNumber: Int = jsonData.optInt("showNumber")
    val tag: RoomTagsEvent.RoomTag = RoomTagsEvent.RoomTag(jsonData.optJson("tag"))
}
