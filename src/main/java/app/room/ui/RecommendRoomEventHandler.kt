/*
 * Handles the two responses behind the room-recommend dialog. A recommendation response is passed
 * to the dialog for display. A room-by-owner response either closes the dialog on failure or
 * starts an in-room check for the returned roomId.
 */
package app.room.ui

import app.config.ApiUrls

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.room.GetInRoomCheckEvent
import com.obvovik.lanling.event.room.RecommendRoomEvent
import com.obvovik.lanling.event.room.RoomByOwnerEvent
import com.obvovik.lanling.feature.room.data.InRoomCheckHandler

import app.core.common.request.RequestBuilder

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendRoomEventHandler(val owner: RoomRecommendDialog) : SimpleEventHandler() {
    /**
     * There is no tag check here: the dialog sends its recommend request under a fresh local tag,
     * not owner.requestTag, so any RecommendRoomEvent on the bus is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommendRoomEvent) = owner.showRecommendation(event)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RoomByOwnerEvent) {
        if (event.isNotFromThisRequestTag(owner.requestTag)) return

        // On failure the dialog is dismissed and no in-room check is sent.
        if (event.isFailed) {
            owner.dismissDialog()
            return
        }

        val requestTag = owner.requestTag
        val roomId = event.RoomVO.roomId
        // The empty source is sent both as the "from" query value and to InRoomCheckHandler, so
        // the two stay consistent.
        val source = ""

        val builder = RequestBuilder.create(GetInRoomCheckEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.inRoomCheckUrl)
        builder.requestData.addQueryData("roomId", roomId)
        builder.requestData.addQueryData("from", source)
        // InRoomCheckHandler gets the dialog's tag rather than the builder's default handling, so
        // the check result is tied to this dialog's requests.
        builder.request.setRequestHandler(InRoomCheckHandler(requestTag, source))
        builder.request.enqueue()
    }
}
