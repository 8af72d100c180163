/*
 * Builds the coin shop event from the server's JSON reply: the balance is read as it stands, and
 * each "productList" entry becomes a CoinProductItem, kept in reply order.
 */
package com.obvovik.lanling.event.coin

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.coin.model.CoinProductItem
import `in`.srain.cube.request.JsonData

/**
 * The coin shop: the packages on sale ([productList]) and the user's [coinBalance].
 */
class CoinChargeEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /**
     * Kept as the server's string, not parsed to a number.
     */
    val coinBalance: String = jsonData.optString("coinBalance")
    val productList: List<CoinProductItem>

    init {
        val list = ArrayList<CoinProductItem>()
        val products = jsonData.optJson("productList")
        for (i in 0 until products.length()) {
            list.add(CoinProductItem(products.optJson(i)))
        }
        productList = list
    }
}
