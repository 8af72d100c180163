/*
 * Wraps the result flag of a family check-in response, together with the familyId the caller
 * supplied.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class FamilyCheckInEvent(
    requestTag: Any,
    jsonData: JsonData,
    val familyId: String
) : BaseJsonEvent(requestTag, jsonData) {
    val result = jsonData.optBoolean("result")
}
