package com.obvovik.lanling.event.verify

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to confirming a purchase that needs verification; its data carries the "productId" asked for.
 */
class VerifyConfirmEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val productId: String = jsonData.optString("productId")
}
