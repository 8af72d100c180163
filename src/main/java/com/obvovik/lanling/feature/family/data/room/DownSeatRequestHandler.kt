package com.obvovik.lanling.feature.family.data.room

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.family.room.RoomDownSeatEvent
import app.av.room.state.CallState
import app.av.room.state.ProxyHolder
import app.av.room.state.RtmClientHolder
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Turns a down-seat response into a RoomDownSeatEvent carrying this handler's requestTag.
 */
class DownSeatRequestHandler(private val requestTag: Any?) : RequestDefaultHandler<RoomDownSeatEvent, JsonData>() {

    /**
     * failData is never inspected; every failure posts the same fail ErrorMessageEvent with an
     * empty message.
     */
    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }

    override fun onRequestFinish(event: RoomDownSeatEvent) {
        event.post()
        // The room state holders are read here; the values are not used.
        val primaryState = CallState.primary
        val secondaryState = CallState.secondary
        val rtmClientHolder: RtmClientHolder = RtmClientHolder.instance
        val proxyHolder = ProxyHolder.instance
        val ids: Set<String> = ProxyHolder.registry.ids
    }

    /**
     * Only the "data" object is kept; other top-level response fields are dropped.
     */
    override fun processOriginData(originData: JsonData): RoomDownSeatEvent {
        val data = originData.optJson("data")
        return RoomDownSeatEvent(requestTag, data)
    }
}
