package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The voice room hung up in a family's chat (the room shown above the family chat): its [roomId] and
 * [channelId], both empty when the family has none open, and the [message] shown while no one is on a seat.
 */
class FamilyHangUpRoomInfoEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomId: String = jsonData.optString("roomId")
    val channelId: String = jsonData.optString("channelId")
    val message: String = jsonData.optString("message")

    /** The room's seats, shown in the family chat's room strip. */
    val seatList: List<d.a.a.a.p0.message.MemberItem2> = jsonData.optJson("seatList").toArrayList().map { d.a.a.a.p0.message.MemberItem2(it) }
}
