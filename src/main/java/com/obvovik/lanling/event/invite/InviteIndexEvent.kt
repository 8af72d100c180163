package com.obvovik.lanling.event.invite

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The invite page's figures: money waiting to be withdrawn ([waitWithdraw]), money that can be withdrawn now
 * ([canWithdraw], in yuan) and how many invited friends counted ([successInviteNum]).
 */
class InviteIndexEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val waitWithdraw: String = jsonData.optString("waitWithdraw")
    val canWithdraw: String = jsonData.optString("canWithdraw")
    val successInviteNum: Int = jsonData.optInt("successInviteNum")

    /** The invite text to share. */
    val share: String = jsonData.optString("share")
}
