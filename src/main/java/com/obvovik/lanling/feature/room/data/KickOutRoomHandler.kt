/*
 * Wraps the response of a kick-out request in a KickOutRoomEvent built from its "data" object.
 * When the request finishes, the event is posted first and then a fixed success toast appears.
 */
package com.obvovik.lanling.feature.room.data

import app.toast.ToastHelper
import com.obvovik.lanling.event.room.action.KickOutRoomEvent
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class KickOutRoomHandler(val requestTag: Any) : RequestDefaultHandler<KickOutRoomEvent>(){

    override fun processOriginData(originData: JsonData): KickOutRoomEvent {
        var dataJ = originData.optJson("data");
        return KickOutRoomEvent(requestTag , dataJ)
    }

    override fun onRequestFinish(event: KickOutRoomEvent) {
        event.post()
        ToastHelper.getInstance().show("移出成功", true)
    }

}
