/*
 * Parses a check-in summary from JSON: the day count, plus the nested "list" array, each element
 * of which DailyItemMapper wraps in a CheckInDailyItem through ViewUtils.parseList.
 */
package com.obvovik.lanling.feature.checkin.datamodel

import common.util.ViewUtils
import `in`.srain.cube.request.JsonData
import java.io.Serializable
import io.reactivex.functions.Function

class CheckInInfo(jsonData: JsonData) : Serializable {
    val checkInDays: Int = jsonData.optInt("checkInDays")
    val list: List<CheckInDailyItem> = ViewUtils.parseList(jsonData.optJson("list"), DailyItemMapper)

    object DailyItemMapper : Function<JsonData, CheckInDailyItem> {
        override fun apply(rawData: JsonData): CheckInDailyItem {
            return CheckInDailyItem(rawData)
        }
    }
}
