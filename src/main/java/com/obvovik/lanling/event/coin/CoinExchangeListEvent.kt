package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.model.CoinExchangeItem
import `in`.srain.cube.request.JsonData

/** The products income points can be exchanged for ("list"). */
class CoinExchangeListEvent(requestTag: Any?, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val list: List<CoinExchangeItem> = jsonData.optJson("list").toArrayList().map { CoinExchangeItem(it) }
}
