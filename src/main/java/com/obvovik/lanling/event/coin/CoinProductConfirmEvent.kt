package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to exchanging points for a product ([result]: the withdrawal was accepted).
 */
class CoinProductConfirmEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
}
