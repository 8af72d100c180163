/*
 * Drives the mic-queue dialog's data through EventBus responses. A queue-item click sends a
 * modify-seat request, and its ModifySetSeatEvent response starts a wait-queue request. That
 * request's WaitRoomQueueEvent response then replaces the dialog's queue. Set-seat, confirm-seat
 * and error responses start the same reload, while a cancel response carries the new queue
 * directly. Every request is tagged with dialog.requestTag, so its reply passes the tag filters
 * here.
 */
package app.room.ui

import app.config.ApiUrls
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.ConfirmSetSeatEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import com.obvovik.lanling.event.room.queue.CancelRoomQueueEvent
import com.obvovik.lanling.event.room.queue.MicQueueItemClickEvent
import com.obvovik.lanling.event.room.queue.ModifySetSeatEvent
import com.obvovik.lanling.event.room.queue.WaitRoomQueueEvent
import com.obvovik.lanling.feature.room.fragment.RoomMicQueueDialog

import app.support.ActivityHolder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MicQueueEventHandler(val dialog: RoomMicQueueDialog) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ModifySetSeatEvent) {
        // Drops events whose request tag is not this dialog's, so replies to other screens'
        // requests never trigger a reload here.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return
        //请求成功,需要重新获取麦位列表
        val roomId = RoomMicQueueDialog.getRoomId(dialog)
        // Tagging the reload with the dialog's tag is what lets its WaitRoomQueueEvent reply pass
        // the filter in the WaitRoomQueueEvent handler below.
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        ActivityHolder.postRequest(
            request.requestData,
            ApiUrls.queueWaitUrl,
            "roomId",
            roomId,
            request
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WaitRoomQueueEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return
        // The wait-queue reply replaces the dialog's queue with event.model; this is where every
        // reload chain in this class ends.
        RoomMicQueueDialog.updateQueue(dialog, event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CancelRoomQueueEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return
        // A cancel reply already carries the updated queue, so the model is applied directly
        // without another wait-queue request.
        RoomMicQueueDialog.updateQueue(dialog, event.model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSetSeatEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return

        //请求成功,需要重新获取麦位列表
        val roomId = RoomMicQueueDialog.getRoomId(dialog)
        // This is the same reload as the modify-seat handler uses, so a successful set-seat action
        // also refreshes the list.
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        ActivityHolder.postRequest(
            request.requestData,
            ApiUrls.queueWaitUrl,
            "roomId",
            roomId,
            request
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ConfirmSetSeatEvent) {
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return
        //请求成功,需要重新获取麦位列表
        val roomId = RoomMicQueueDialog.getRoomId(dialog)
        // A confirmed seat runs the same reload, and its reply reaches updateQueue through the
        // WaitRoomQueueEvent handler.
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        ActivityHolder.postRequest(
            request.requestData,
            ApiUrls.queueWaitUrl,
            "roomId",
            roomId,
            request
        )
    }

    /**
     * This handler has no request-tag check, so every MicQueueItemClickEvent on the bus starts a
     * modify-seat request for this dialog's room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MicQueueItemClickEvent) {
        val roomId = RoomMicQueueDialog.getRoomId(dialog)
        val action = event.action
        val userId = event.user.uid

        // The reply is delivered as a ModifySetSeatEvent carrying the dialog's tag, so the handler
        // at the top of this class picks it up and reloads the queue.
        val request = JsonEventRequest<ModifySetSeatEvent>(
            dialog.requestTag,
            ModifySetSeatEvent::class.java
        )
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.modifySeatUrl)
        requestData.addQueryData("userId", userId)
        requestData.addQueryData("roomId", roomId)
        requestData.addQueryData("action", action)
        request.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        // An error on any request tagged with this dialog also leads to a queue reload, rather
        // than leaving the list as it was.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) return
        val roomId = RoomMicQueueDialog.getRoomId(dialog)
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        ActivityHolder.postRequest(
            request.requestData,
            ApiUrls.queueWaitUrl,
            "roomId",
            roomId,
            request
        )
    }
}
