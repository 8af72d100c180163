/*
 * Wraps a kick-out response's result flag and keeps the uid and familyId that the caller passed
 * in.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class FamilyKickOutEvent(
    requestTag: Any,
    jsonData: JsonData,
    val uid: String,
    val familyId: String
) : BaseJsonEvent(requestTag, jsonData) {
    val result = jsonData.optBoolean("result")
}
