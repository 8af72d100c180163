/*
 * Reads one day's check-in entry from a JSON object and turns its icon URL into an image load
 * request for showing in a list.
 */
package com.obvovik.lanling.feature.checkin.datamodel

import app.ui.list.ViewTyped
import app.image.ImageLoadParam
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class CheckInDailyItem(jsonData: JsonData) : Serializable, ViewTyped {
    val icon = jsonData.optString("icon")
    val title = jsonData.optString("title")
    val statusDesc = jsonData.optString("statusDesc")
    val selected: Boolean = jsonData.optBoolean("selected")

    override fun getViewType(): Int = 0

    /**
     * Width and height are fixed at 40, whatever the icon's own size, so only the URL differs
     * between items.
     */
    fun getImageLayoutParams(): ImageLoadParam {
        val imageLoadParamBuilder = ImageLoadParam.ImageLoadParamBuilder()
        imageLoadParamBuilder.setUrl(icon)
        imageLoadParamBuilder.setWidth(40)
        imageLoadParamBuilder.setHeight(40)
        return imageLoadParamBuilder.build()
    }
}
