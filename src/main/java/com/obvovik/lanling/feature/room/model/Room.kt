package com.obvovik.lanling.feature.room.model

import d.a.a.a.p0.message.DownSeatInfo
import `in`.srain.cube.request.JsonData

/**
 * A voice room as the room screen shows it: its details, the signed-in user's standing, the owner's seat, the
 * seats and the listeners who are not on a seat.
 */
class Room(jsonData: JsonData) {
    var roomInfo = RoomInfo(jsonData.optJson("roomInfo"))
    var selfInfo = SelfInfo(jsonData.optJson("selfInfo"))
    var hasOwnerInfo = jsonData.has("ownerInfo")
    var ownerInfo = SeatInfo(roomInfo.roomId, jsonData.optJson("ownerInfo"))
    var seatList: List<SeatInfo> = jsonData.optJson("seatList").toArrayList().map { SeatInfo(roomInfo.roomId, it) }
    var downSeatInfo = DownSeatInfo(jsonData.optJson("downSeatInfo"))

    /** Takes over everything a newer answer about the same room says. */
    fun update(room: Room) {
        roomInfo = room.roomInfo
        selfInfo = room.selfInfo
        if (room.hasOwnerInfo) {
            hasOwnerInfo = true
            ownerInfo = room.ownerInfo
        }
        seatList = room.seatList
        downSeatInfo = room.downSeatInfo
    }
}
