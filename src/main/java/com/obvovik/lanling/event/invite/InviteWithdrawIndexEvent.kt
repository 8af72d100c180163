package com.obvovik.lanling.event.invite

import app.invite.item.WithdrawItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The invite withdrawal page: the money that can be withdrawn ([canWithdraw], yuan), the amounts offered
 * ([withdrawList]), the Alipay [name] and [account] used last time, and the text to [share].
 */
class InviteWithdrawIndexEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val canWithdraw: Double = jsonData.optDouble("canWithdraw")
    val withdrawList: List<WithdrawItem> = jsonData.optJson("withdrawList").toArrayList().map { WithdrawItem(it) }
    val name: String = jsonData.optString("name")
    val account: String = jsonData.optString("account")
    val share: String = jsonData.optString("share")
}
