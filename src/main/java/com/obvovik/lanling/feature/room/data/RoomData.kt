package com.obvovik.lanling.feature.room.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.lanling.event.room.GetInRoomCheckEvent

/**
 * Voice-room requests shared by several screens.
 */
object RoomData {

    /**
     * Asks the server whether the user may enter [roomId]; InRoomCheckHandler then opens the room or shows the
     * server's refusal. [from] names the entry point.
     */
    fun getInRoomCheck(requestTag: Any, roomId: String?, from: String?) {
        val builder = RequestBuilder.create(GetInRoomCheckEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.inRoomCheckUrl)
        builder.requestData.addQueryData("roomId", roomId)
        builder.requestData.addQueryData("from", from)
        builder.request.setRequestHandler(InRoomCheckHandler(requestTag, from))
        builder.request.enqueue()
    }
}
