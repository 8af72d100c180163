/*
 * Converts a request's response into a RoomSetSeatEvent and posts it on finish. A failed request
 * posts a failure ErrorMessageEvent with the same tag instead.
 */
package com.obvovik.lanling.feature.family.data.room

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class SetSeatRequestHandler(private val requestTag: Any, private val seatNum: Int?) : RequestDefaultHandler<RoomSetSeatEvent>() {

    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }

    override fun onRequestFinish(event: RoomSetSeatEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): RoomSetSeatEvent {
        val data = originData.optJson("data")
        // seatNum may be null and is passed into the event exactly as given to the constructor.
        return RoomSetSeatEvent(requestTag, data, seatNum)
    }
}
