/*
 * Drives the family room mic queue dialog through a request and reply loop on the main thread. A
 * queue item click posts an action request whose reply arrives as CommonRoomInfoEvent. That reply,
 * a seat change, or an error tagged with the dialog's requestTag each enqueue a fresh wait-queue
 * request. The WaitRoomQueueEvent reply is then handed to FamilyRoomMicQueueDialog.showQueue. The
 * family id is read from FamilyRoomMicQueueDialog.familyId through the class, not from the dialog
 * instance, so each request uses whatever value that holds at the time.
 */
package family.room.dialog

import app.config.ApiUrls
import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.room.CommonRoomInfoEvent
import com.obvovik.lanling.event.room.queue.MicQueueItemClickEvent
import com.obvovik.lanling.event.room.RoomSetSeatEvent
import com.obvovik.lanling.event.room.queue.WaitRoomQueueEvent
import com.obvovik.lanling.feature.family.fragment.room.FamilyRoomMicQueueDialog
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MicQueueEventHandler(private val dialog: FamilyRoomMicQueueDialog) : SimpleEventHandler() {

    /**
     * There is no requestTag check here, so a CommonRoomInfoEvent from any request reloads this
     * queue.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommonRoomInfoEvent) {
        // Reload the wait queue
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_WAIT_QUEUE)
        requestData.addQueryData("familyId", FamilyRoomMicQueueDialog.familyId)
        request.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WaitRoomQueueEvent) {
        FamilyRoomMicQueueDialog.showQueue(dialog, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MicQueueItemClickEvent) {
        val action = event.action
        val toUserId = event.user.uid
        // The reply type is CommonRoomInfoEvent, which the first handler turns into a queue
        // reload, so the list updates after each action.
        val request = JsonEventRequest(dialog.requestTag, CommonRoomInfoEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_MIC_QUEUE_ACTION)
        requestData.addQueryData("toUserId", toUserId)
        requestData.addQueryData("familyId", FamilyRoomMicQueueDialog.familyId)
        requestData.addQueryData("action", action)
        request.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomSetSeatEvent) {
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_WAIT_QUEUE)
        requestData.addQueryData("familyId", FamilyRoomMicQueueDialog.familyId)
        request.enqueue()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ErrorMessageEvent) {
        // Only errors from this dialog's own requests trigger the reload, so the shown queue is
        // fetched again after one of its actions fails.
        if (event.isNotFromThisRequestTag(dialog.requestTag)) {
            return
        }
        val request = JsonEventRequest(dialog.requestTag, WaitRoomQueueEvent::class.java)
        val requestData = request.requestData
        requestData.setRequestUrl(ApiUrls.FAMILY_ROOM_WAIT_QUEUE)
        requestData.addQueryData("familyId", FamilyRoomMicQueueDialog.familyId)
        request.enqueue()
    }
}
