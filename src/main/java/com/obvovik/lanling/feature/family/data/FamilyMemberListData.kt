package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.family.FamilyMemberListEvent
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import core.net.RequestCallback
import d.a.a.a.b.family.FamilyMemberItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/**
 * Loads a family's members page by page (FAMILY_MEMBER_LIST with "familyId"); each page, or a failure, is
 * announced with a FamilyMemberListEvent carrying [requestTag]. [myRole] is the viewer's role, kept on each row.
 */
class FamilyMemberListData(
    private val requestTag: Any,
    val familyId: String,
    private val myRole: FamilyRole
) : RequestPagedLoader<FamilyMemberItem, Any>() {

    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(FamilyMemberListEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.FAMILY_MEMBER_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): Any = (data as JsonData).optJson("data")

            override fun onRequestFail(failData: FailData?) {
                loading = false
                FamilyMemberListEvent(requestTag).fail().post()
            }

            // Applied on the main thread: the page's list is the one the adapter shows.
            override fun onRequestFinish(data: Any?) {
                val page = data as JsonData
                applyResponse(page, page.optJson("list").toArrayList().map { FamilyMemberItem(it, familyId, myRole) })
                FamilyMemberListEvent(requestTag).post()
            }
        })
        builder.request.enqueue()
    }
}
