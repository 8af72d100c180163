package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The signed-in user's income: the points earned ([point]) and those that can be exchanged now. */
class CoinIncomeEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val point: Int = jsonData.optInt("point")
    val exchangeablePoint: Int = jsonData.optInt("exchangeablePoint")
}
