package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import com.obvovik.lanling.feature.room.model.SelfInfo

/**
 * The user left the mic queue of room [roomId]; carries their standing in it as it is now.
 */
class CancelRoomQueueEvent(requestTag: Any, jsonData: JsonData, val roomId: String) : BaseJsonEvent(requestTag, jsonData) {
    val selfInfo = SelfInfo(jsonData.optJson("selfInfo"))
    /** The mic queue after the user left it. */
    val model = com.obvovik.lanling.feature.room.model.MicQueue(jsonData.optJson("queue"))
}
