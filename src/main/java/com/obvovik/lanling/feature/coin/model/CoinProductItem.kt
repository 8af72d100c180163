package com.obvovik.lanling.feature.coin.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A coin package on sale: [productId], the [subject] shown ("60金币"), and its [price] in yuan. Serializable, so it
 * travels to the charge screen as "key_coin_product_item".
 */
class CoinProductItem(val productId: String, val subject: String, val price: String) : ViewTyped, Serializable {

    constructor(json: JsonData) : this(json.optString("productId"), json.optString("subject"), json.optString("price"))

    override fun getViewType(): Int = 0
}
