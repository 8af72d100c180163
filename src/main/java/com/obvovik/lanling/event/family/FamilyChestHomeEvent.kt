/*
 * Reads the chest home state: two flags and an integer coin balance, each parsed once when the
 * event is built.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * 家族宝盒首页
 */
class FamilyChestHomeEvent(
        requestTag: Any,
        jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {

    val showStatus = jsonData.optBoolean("showStatus")//是否显示领取宝盒

    val receiveStatus = jsonData.optBoolean("receiveStatus")//是否领取宝盒

    val coin = jsonData.optInt("coin")//余额

}
