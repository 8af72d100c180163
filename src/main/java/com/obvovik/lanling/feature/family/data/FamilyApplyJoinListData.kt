package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import com.obvovik.lanling.event.family.FamilyApplyJoinListEvent
import com.obvovik.lanling.event.family.FamilyProcessApplyEvent
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * Loads the requests to join family [familyId] page by page (FAMILY_APPLY_JOIN_LIST); each page, or a failure, is
 * announced with a FamilyApplyJoinListEvent carrying [requestTag].
 */
class FamilyApplyJoinListData(requestTag: Any, val familyId: String) : FamilyPagedLoader<FamilyApplyJoinItem>(
    requestTag, ApiUrls.FAMILY_APPLY_JOIN_LIST, { it.addQueryData("familyId", familyId) },
    { json, _ -> FamilyApplyJoinItem(familyId, json) }, { firstPage -> FamilyApplyJoinListEvent(requestTag, firstPage) }) {

    companion object {
        /**
         * Agrees to ("agree") or ignores ("ignore") [uid]'s request to join [familyId]; the reply is posted as a
         * FamilyProcessApplyEvent with [requestTag], the uid and the action.
         */
        @JvmStatic
        fun processApply(requestTag: Any, familyId: String, uid: String, action: String) {
            val builder = RequestBuilder.create(FamilyProcessApplyEvent::class.java)
            builder.requestData.setRequestUrl(ApiUrls.FAMILY_PROCESS_APPLY)
            builder.requestData.addQueryData("familyId", familyId)
            builder.requestData.addQueryData("uid", uid)
            builder.requestData.addQueryData("action", action)
            builder.request.setRequestHandler(object : RequestDefaultHandler<FamilyProcessApplyEvent>() {
                override fun processOriginData(originData: JsonData): FamilyProcessApplyEvent =
                    FamilyProcessApplyEvent(requestTag, originData.optJson("data"), uid, action)

                override fun onRequestFinish(event: FamilyProcessApplyEvent) {
                    if (event.result) {
                        event.post()
                    }
                }
            })
            builder.request.enqueue()
        }
    }
}
