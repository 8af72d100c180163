package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The user's coin balance as the server has it now.
 */
class CoinBalanceEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val coinBalance: String = jsonData.optString("coinBalance")
}
