package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import core.net.RequestCallback
import d.a.a.a.b.family.FamilyRoomItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/**
 * Loads the voice rooms open in a family page by page (FAMILY_VOICE_ROOM_HANGUP_LIST with "familyId" and "type",
 * e.g. "member"); each page, or a failure, is announced with a FamilyVoiceRoomHangupListEvent carrying
 * [requestTag].
 */
class FamilyVoiceRoomHangupListData(
    private val requestTag: Any,
    val familyId: String,
    private val type: String
) : RequestPagedLoader<FamilyRoomItem, Any>() {

    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(FamilyVoiceRoomHangupListEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.FAMILY_VOICE_ROOM_HANGUP_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("type", type)
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): Any = (data as JsonData).optJson("data")

            override fun onRequestFail(failData: FailData?) {
                loading = false
                FamilyVoiceRoomHangupListEvent(requestTag).fail().post()
            }

            override fun onRequestFinish(data: Any?) {
                val page = data as JsonData
                applyResponse(page, page.optJson("list").toArrayList().map { FamilyRoomItem(it) })
                FamilyVoiceRoomHangupListEvent(requestTag).post()
            }
        })
        builder.request.enqueue()
    }
}
