/*
 * Parses a chest-open response into coin, message, sign-in and box fields. All of them are read
 * once when the event is built.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 *  使用宝盒
 */
class FamilyChestOpenEvent(
        requestTag: Any,
        jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {

    val coin = jsonData.optInt("coin")// 当前金币
    val lotteryMsg = jsonData.optString("lotteryMsg")// 中奖提示
    val coinMsg = jsonData.optString("coinMsg")// 金币更新提示
    /**
     * rewardTime is kept as a raw string, and no date parsing happens here.
     */
    val rewardTime = jsonData.optString("rewardTime")
    val memberStatus = jsonData.optBoolean("memberStatus")
    val yesterdaySign = jsonData.optBoolean("yesterdaySign")// 昨天是否打卡
    val todaySign = jsonData.optBoolean("todaySign")// 今天是否打卡
    val receiveStatus = jsonData.optBoolean("receiveStatus")// 是否领取宝盒
    val boxTitle = jsonData.optString("boxTitle")// 宝盒标题


}
