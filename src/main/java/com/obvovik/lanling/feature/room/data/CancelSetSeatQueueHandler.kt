/*
 * Handles the response to a request that cancels a room seat queue. The response's "data" object
 * becomes a CancelRoomQueueEvent tagged with requestTag and roomId, and that event is then posted.
 */
package com.obvovik.lanling.feature.room.data

import com.obvovik.lanling.event.room.queue.CancelRoomQueueEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class CancelSetSeatQueueHandler(val requestTag: Any, val roomId: String ) : RequestDefaultHandler<CancelRoomQueueEvent>() {
    override fun onRequestFinish(event: CancelRoomQueueEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): CancelRoomQueueEvent {
        val dataJ = originData.optJson("data")
        return CancelRoomQueueEvent(requestTag, dataJ, roomId)
    }
}
