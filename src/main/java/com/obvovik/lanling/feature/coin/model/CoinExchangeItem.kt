package com.obvovik.lanling.feature.coin.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A product the user can exchange income points for: its [id], picture, title, tag and price in points. */
class CoinExchangeItem(jsonData: JsonData) : ViewTyped, Serializable {
    val id: String = jsonData.optString("id")
    val image: String = jsonData.optString("image")
    val title: String = jsonData.optString("title")
    val tag: String = jsonData.optString("tag")
    val costPoint: Int = jsonData.optInt("costPoint")

    override fun getViewType(): Int = 0
}
