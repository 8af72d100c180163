/*
 * Chains two requests. The user's voice-room status response becomes a UserVoiceRoomInfoEvent.
 * When its result is true, a second request goes to the in-room check URL for that room, handled
 * by InRoomCheckHandler with the same requestTag and from. When the result is false, the optional
 * runnable runs instead. A failed status request posts a failing ErrorMessageEvent.
 */
package com.obvovik.lanling.feature.room.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

class UserVoiceRoomStatusHandler(val requestTag: Any, val from: String?, val runnable: Runnable?) : RequestDefaultHandler<UserVoiceRoomInfoEvent>() {
    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }

    override fun onRequestFinish(event: UserVoiceRoomInfoEvent) {
        if (event.result) {
            var requestBuilder = RequestBuilder.create(GetInRoomCheckEvent::class.java);
            requestBuilder.requestData.setRequestUrl(ApiUrls.inRoomCheckUrl)
            requestBuilder.requestData.addQueryData("roomId", event.roomId)
            requestBuilder.requestData.addQueryData("from", from)
            // The handler is attached before enqueue, so the check's answer reaches
            // InRoomCheckHandler.
            requestBuilder.request.setRequestHandler(InRoomCheckHandler(requestTag, from))
            requestBuilder.request.enqueue();
        }else{
            runnable?.run()
        }
    }

    override fun processOriginData(originData: JsonData): UserVoiceRoomInfoEvent {
        var dataJ = originData.optJson("data");
        return UserVoiceRoomInfoEvent(requestTag , dataJ)
    }
}
