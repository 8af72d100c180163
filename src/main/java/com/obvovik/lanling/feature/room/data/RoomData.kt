package com.obvovik.lanling.feature.room.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.event.room.RoomDownSeatEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import com.obvovik.lanling.event.room.UserVoiceRoomInfoEvent
import com.obvovik.lanling.event.room.queue.CancelRoomQueueEvent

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

    /**
     * Asks whether user [uid] is in a voice room; if so UserVoiceRoomStatusHandler goes on to enter that room
     * ([from] names the entry point), otherwise it runs [runnable].
     */
    fun getUserVoiceRoomStatus(requestTag: Any, uid: String, from: String?, runnable: Runnable?) {
        val builder = RequestBuilder.create(UserVoiceRoomInfoEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.USER_VOICE_ROOM_STATUS)
        builder.requestData.addQueryData("userId", uid)
        builder.request.setRequestHandler(UserVoiceRoomStatusHandler(requestTag, from, runnable))
        builder.request.enqueue()
    }

    /**
     * Asks for a seat in [roomId] ([seatNum] counts from 0; null takes any free seat, or joins the mic queue in a
     * queue-mode room); the answer comes as a RoomSetSeatEvent.
     */
    fun setSeat(requestTag: Any, roomId: String, seatNum: Int?) {
        val builder = RequestBuilder.create(RoomSetSeatEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.ROOM_SET_SEAT)
        builder.requestData.addQueryData("roomId", roomId)
        if (seatNum != null) {
            builder.requestData.addQueryData("seatNum", seatNum)
        }
        builder.request.setRequestHandler(SetSeatHandler(requestTag, seatNum))
        builder.request.enqueue()
    }

    /** Leaves the user's seat in [roomId]; the answer comes as a RoomDownSeatEvent. */
    fun downSeat(requestTag: Any, roomId: String) {
        val builder = RequestBuilder.create(RoomDownSeatEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.ROOM_DOWN_SEAT)
        builder.requestData.addQueryData("roomId", roomId)
        builder.request.setRequestHandler(DownSeatHandler(requestTag))
        builder.request.enqueue()
    }

    /** Leaves the mic queue of [roomId]; the answer comes as a CancelRoomQueueEvent. */
    fun cancelSetSeatQueue(requestTag: Any, roomId: String) {
        val builder = RequestBuilder.create(CancelRoomQueueEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.cancelSeatQueueUrl)
        builder.requestData.addQueryData("roomId", roomId)
        builder.request.setRequestHandler(CancelSetSeatQueueHandler(requestTag, roomId))
        builder.request.enqueue()
    }
}
