package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's token for one face check ([verifyToken]; empty when none was given).
 */
class GetVerifyTokenEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val verifyToken: String = jsonData.optString("verifyToken")
}
