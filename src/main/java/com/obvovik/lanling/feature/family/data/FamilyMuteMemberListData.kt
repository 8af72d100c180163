package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.family.FamilyBanUserEvent
import com.obvovik.lanling.event.family.FamilyMuteMemberListEvent
import core.net.RequestCallback
import d.a.a.a.b.family.mute.MuteItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/**
 * Loads the members muted in family [familyId] page by page (FAMILY_MUTE_MEMBER_LIST); each page, or a failure, is
 * announced with a FamilyMuteMemberListEvent carrying [requestTag].
 */
class FamilyMuteMemberListData(
    private val requestTag: Any,
    val familyId: String
) : RequestPagedLoader<MuteItem, Any>() {

    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(FamilyMuteMemberListEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.FAMILY_MUTE_MEMBER_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): Any = (data as JsonData).optJson("data")

            override fun onRequestFail(failData: FailData?) {
                loading = false
                FamilyMuteMemberListEvent(requestTag).fail().post()
            }

            override fun onRequestFinish(data: Any?) {
                val page = data as JsonData
                applyResponse(page, page.optJson("list").toArrayList().map { MuteItem(familyId, it) })
                FamilyMuteMemberListEvent(requestTag).post()
            }
        })
        builder.request.enqueue()
    }

    companion object {
        /** Mutes ([ban] true) or unmutes [uid] in [familyId]; the reply is posted as a FamilyBanUserEvent. */
        @JvmStatic
        fun banUser(requestTag: Any, familyId: String, uid: String, ban: Boolean) {
            val request = JsonEventRequest(requestTag, FamilyBanUserEvent::class.java)
            request.requestData.setRequestUrl(ApiUrls.FAMILY_BAN_USER)
            request.requestData.addQueryData("familyId", familyId)
            request.requestData.addQueryData("uid", uid)
            request.requestData.addQueryData("ban", ban)
            request.enqueue()
        }
    }
}
