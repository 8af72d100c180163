package com.obvovik.lanling.event.invite

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to an invite withdrawal ([result]: 1 paid, 2 refused, 3 applied for review); posted failed too. */
class InviteWithdrawEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Int = jsonData.optInt("result")
}
