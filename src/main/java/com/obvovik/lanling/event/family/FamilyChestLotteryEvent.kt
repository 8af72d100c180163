/*
 * Reads the lottery result. Here coin and point are strings, while the home and open chest events
 * read coin as an integer.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * 抽宝盒
 */
class FamilyChestLotteryEvent(
        requestTag: Any,
        jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {

    val coin = jsonData.optString("coin")//余额
    val point = jsonData.optString("point")//积分
    val swapPoint = jsonData.optBoolean("swapPoint")
}
