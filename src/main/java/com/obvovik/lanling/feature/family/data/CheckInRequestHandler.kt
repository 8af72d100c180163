package com.obvovik.lanling.feature.family.data

import com.obvovik.base.event.ErrorMessageEvent
import com.obvovik.lanling.event.family.FamilyCheckInEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The family check-in reply becomes a FamilyCheckInEvent for [familyId] with [requestTag]; a failure posts a
 * failed ErrorMessageEvent with the same tag.
 */
class CheckInRequestHandler(private val requestTag: Any, private val familyId: String) : RequestDefaultHandler<FamilyCheckInEvent>() {

    override fun processOriginData(originData: JsonData): FamilyCheckInEvent =
        FamilyCheckInEvent(requestTag, originData.optJson("data"), familyId)

    override fun onRequestFinish(event: FamilyCheckInEvent) {
        event.post()
    }

    override fun onRequestFail(failData: FailData?) {
        ErrorMessageEvent(requestTag, "").fail().post()
    }
}
