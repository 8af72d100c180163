/*
 * Parses a creation permission check into three values: whether creating is permitted, whether
 * verification is full, and a tip string.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class FamilyCreatePermissionCheckEvent(
    requestTag: Any,
    jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {
    val permitted = jsonData.optBoolean("permitted")
    val fullVerified = jsonData.optBoolean("fullVerified")
    val tip = jsonData.optString("tip")
}
