package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer whether a paid call's order is still covered: [result] false ends the call. */
class CheckOrderStatusEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
}
