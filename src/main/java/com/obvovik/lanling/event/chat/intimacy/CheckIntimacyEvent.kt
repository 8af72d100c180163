package com.obvovik.lanling.event.chat.intimacy

import app.config.ApiUrls
import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.feature.chat.model.intimacy.DialogContent
import `in`.srain.cube.request.JsonData

/**
 * The answer to an intimacy check for an action ([where], an IntimacyData.WHERE type): [pass] when
 * the intimacy is enough, else the [dialog] to explain why not.
 */
class CheckIntimacyEvent(requestTag: Any?, data: JsonData) : EventWithRequestTag(requestTag) {
    val pass: Boolean = data.optBoolean("pass")
    val where: String = data.optString("where")
    val dialog: DialogContent = DialogContent(data.optJson("dialog"))

    companion object {
        /**
         * Asks whether the intimacy with [toUid] allows the action [where] (an IntimacyData.WHERE type); the answer,
         * failures included, is posted as a CheckIntimacyEvent tagged [requestTag]. [from] is sent when not empty.
         */
        fun request(requestTag: Any, toUid: String, where: String, from: String) {
            val request = JsonEventRequest(requestTag, CheckIntimacyEvent::class.java)
            request.setPostEventWhenFail(true)
            val requestData = request.requestData
            requestData.setRequestUrl(ApiUrls.CHECK_INTIMACY)
            requestData.addQueryData("where", where)
            requestData.addQueryData("toUid", toUid)
            if (from.isNotEmpty()) {
                requestData.addQueryData("from", from)
            }
            request.enqueue()
        }
    }
}
