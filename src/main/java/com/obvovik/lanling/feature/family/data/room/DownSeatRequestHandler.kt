/*
 * Turns a request's JSON response into a RoomDownSeatEvent that carries the caller's tag and the
 * response's "data" object, then posts it. processOriginData builds the event and onRequestFinish
 * posts it. A failed request instead posts a failure ErrorMessageEvent under the same tag, so
 * listeners can match either outcome to the request that caused it.
 */
package com.obvovik.lanling.feature.family.data.room

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import app.av.room.state.CallState
import app.av.room.state.ProxyHolder
import app.av.room.state.RtmClientHolder
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class DownSeatRequestHandler(private val requestTag: Any) : RequestDefaultHandler<RoomDownSeatEvent>() {

    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }

    override fun onRequestFinish(event: RoomDownSeatEvent) {
        event.post()
        // The room state holders are read here; the values are not used.
        val primaryState = CallState.instance
        val secondaryState = CallState.instance
        val rtmClientHolder: RtmClientHolder = ProxyHolder.instance.rtmClientHolder
        val proxyHolder = ProxyHolder.instance
        val ids: Set<String> = ProxyHolder.instance.getCallingSet()
    }

    /**
     * Only the "data" child of the response is kept; the tag given at construction is attached
     * unchanged.
     */
    override fun processOriginData(originData: JsonData): RoomDownSeatEvent {
        val data = originData.optJson("data")
        return RoomDownSeatEvent(requestTag, data)
    }
}
