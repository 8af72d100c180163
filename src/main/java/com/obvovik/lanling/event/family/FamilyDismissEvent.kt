/*
 * Wraps a dismiss response's result flag. In this constructor familyId comes before jsonData,
 * unlike the sibling events.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class FamilyDismissEvent(
    requestTag: Any,
    val familyId: String,
    jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {
    val result = jsonData.optBoolean("result")
}
