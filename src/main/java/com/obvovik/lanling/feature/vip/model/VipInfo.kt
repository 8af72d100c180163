/*
 * Holds a user's VIP identity parsed from JSON and can write it back with toJson. isVip is
 * derived: any non-empty type means VIP. Each of the three image properties builds a new
 * ImageLoadParam on every read, with the circle flag set, and they differ only in URL and size.
 */
package com.obvovik.lanling.feature.vip.model

import android.text.TextUtils
import app.image.ImageLoadParam
import app.image.ImageLoadParam.ImageLoadParamBuilder
import `in`.srain.cube.request.JsonData
import java.io.Serializable

class VipInfo(jsonData: JsonData): Serializable {

    val name = jsonData.optString("name")
    val type = jsonData.optString("type")
    val icon = jsonData.optString("icon")
    val tipIcon = jsonData.optString("tipIcon")
    val iconWithTip = jsonData.optString("iconWithTip")
    val isVip = !TextUtils.isEmpty(type)

    /**
     * Writes back only the five raw strings; isVip is not stored and is derived again from type
     * when this JSON is parsed.
     */
    fun toJson(): JsonData {
        return JsonData.newMap()
            .apply {
                put("name", name)
                put("type", type)
                put("icon", icon)
                put("tipIcon", tipIcon)
                put("iconWithTip", iconWithTip)
            }
    }

    val imageLoadParam: ImageLoadParam
        get() = ImageLoadParamBuilder().apply {
            circle = true
            url = icon
            widthInDP = 24
            heightInDP = 24
        }.build()

    val imageLoadParamWithIcon: ImageLoadParam
        get() = ImageLoadParamBuilder().apply {
            circle = true
            url = iconWithTip
            widthInDP = 40
            heightInDP = 16
        }.build()

    /**
     * Uses the same icon URL as imageLoadParam, but at 48 by 24 dp instead of 24 by 24.
     */
    val imageLoadParamWithName: ImageLoadParam
        get() = ImageLoadParamBuilder().apply {
            circle = true
            url = icon
            widthInDP = 48
            heightInDP = 24
        }.build()
}
