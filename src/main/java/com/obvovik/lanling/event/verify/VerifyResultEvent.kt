package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The user's real-person verification state: [result] is "unverified", "verifying", "success" or "failed".
 */
class VerifyResultEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: String = jsonData.optString("result")
}
