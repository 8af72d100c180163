package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.room.model.SelfInfo

/**
 * The user left the mic queue of a room; carries their standing in it as it is now.
 */
class CancelRoomQueueEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val roomId: String = jsonData.optString("roomId")
    val selfInfo = SelfInfo(jsonData.optJson("selfInfo"))
}
