package com.obvovik.lanling.feature.family.data

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.family.FamilyDismissEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The family dismissal reply becomes a FamilyDismissEvent for [familyId] with [requestTag]; a failure posts a
 * failed ErrorMessageEvent with the same tag.
 */
class DismissRequestHandler(private val requestTag: Any, private val familyId: String) : RequestDefaultHandler<FamilyDismissEvent>() {

    override fun processOriginData(originData: JsonData): FamilyDismissEvent =
        FamilyDismissEvent(requestTag, familyId, originData.optJson("data"))

    override fun onRequestFinish(event: FamilyDismissEvent) {
        event.post()
    }

    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }
}
