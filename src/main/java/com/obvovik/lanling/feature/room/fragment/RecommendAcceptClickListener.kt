package com.obvovik.lanling.feature.room.fragment

import android.view.View
import app.config.ApiUrls
import app.room.ui.RoomRecommendDialog
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.room.RoomByOwnerEvent
import common.util.ViewUtils

/**
 * "Take a look": asks for the room of the recommended user (kept on the button's tag); the answer, a
 * RoomByOwnerEvent under the dialog's tag, leads to entering that room.
 */
class RecommendAcceptClickListener(private val dialog: RoomRecommendDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        val uid = ViewUtils.getTag(v) as String? ?: return
        val request = JsonEventRequest(dialog.requestTag, RoomByOwnerEvent::class.java).setPostEventWhenFail(true)
        request.requestData.setRequestUrl(ApiUrls.roomByOwnerUrl)
        request.requestData.addQueryData("ownerId", uid)
        request.enqueue()
    }
}
