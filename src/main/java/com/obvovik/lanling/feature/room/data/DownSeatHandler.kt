/*
 * Turns a seat request's response into a RoomDownSeatEvent built from its "data" object and posts
 * it. A failed request instead posts a failing ErrorMessageEvent with the same requestTag, so
 * listeners can match either outcome to their call.
 */
package com.obvovik.lanling.feature.room.data

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class DownSeatHandler(val requestTag:Any) : RequestDefaultHandler<RoomDownSeatEvent>() {

    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }
    override fun onRequestFinish(event: RoomDownSeatEvent) {
        event.post()
    }

    override fun processOriginData(originData: JsonData): RoomDownSeatEvent {
        var dataJ = originData.optJson("data");
        return RoomDownSeatEvent(requestTag , dataJ)
    }
}
