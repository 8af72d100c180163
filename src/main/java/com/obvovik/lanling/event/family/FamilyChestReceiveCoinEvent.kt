/*
 * Holds only the claim type string from a coin-claim response, read when the event is built.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * 领取金币
 */
class FamilyChestReceiveCoinEvent(
        requestTag: Any,
        jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {

    val type = jsonData.optString("type")//领取类型

}
