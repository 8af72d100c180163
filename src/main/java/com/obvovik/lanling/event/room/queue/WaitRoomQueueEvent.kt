package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.room.model.MicQueue
import `in`.srain.cube.request.JsonData

/** A voice room's mic queue, as the server answered a wait-queue request. */
class WaitRoomQueueEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val model = MicQueue(jsonData)
}
