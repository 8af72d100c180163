/*
 * Builds a RoomSetSeatEvent from a seat request's "data" object plus the seat number given at
 * construction, and posts it when the request finishes. On failure, a failing ErrorMessageEvent
 * with the same requestTag is posted instead.
 */
package com.obvovik.lanling.feature.room.data

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class SetSeatHandler(val requestTag: Any, val seatNum: Int?) : RequestDefaultHandler<RoomSetSeatEvent>() {

    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }
    override fun onRequestFinish(event: RoomSetSeatEvent) {
        event.post();
    }

    override fun processOriginData(originData: JsonData): RoomSetSeatEvent {
        var dataJ = originData.optJson("data");
        return RoomSetSeatEvent(requestTag , dataJ, seatNum)
    }
}
