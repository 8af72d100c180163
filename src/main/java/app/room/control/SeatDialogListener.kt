/*
 * Dialog callback that reports the user's seat choice to the server. Cancel and confirm each
 * enqueue a request tagged with the controller's requestTag and carrying the roomId, and they
 * differ only in endpoint and result event.
 */
package app.room.control

import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.ConfirmSetSeatEvent
import com.obvovik.lanling.feature.room.controller.RoomViewController
import com.obvovik.lanling.feature.view.weight.dialog.LanLingNormalDialog
import app.config.ApiUrls

class SeatDialogListener(val controller: RoomViewController) : LanLingNormalDialog.Callback() {
    override fun onCancel() {
        // The cancel response is parsed into a NoReceiverJsonEvent, while confirm yields a
        // ConfirmSetSeatEvent.
        JsonEventRequest(controller.requestTag, NoReceiverJsonEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.SET_SEAT_CANCEL
            requestData.addQueryData("roomId", controller.roomId)
            enqueue()
        }
    }

    override fun onConfirm() {
        JsonEventRequest(controller.requestTag, ConfirmSetSeatEvent::class.java).apply {
            requestData.requestUrl = ApiUrls.SET_SEAT_CONFIRM
            requestData.addQueryData("roomId", controller.roomId)
            enqueue()
        }
    }

}
