/*
 * Wraps an appoint response's result flag and repeats the uid, familyId and role that the caller
 * passed in.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class FamilyAppointEvent(
    requestTag: Any,
    jsonData: JsonData,
    val uid: String,
    val familyId: String,
    val role: String
) : BaseJsonEvent(requestTag, jsonData) {
    val result = jsonData.optBoolean("result")
}
