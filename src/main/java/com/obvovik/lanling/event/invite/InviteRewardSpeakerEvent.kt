package com.obvovik.lanling.event.invite

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The latest invite rewards for the invite page's ticker, one line of text each ([list]). */
class InviteRewardSpeakerEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val list: List<String> = jsonData.optJson("list").toArrayList().map { it.optString("content") }
}
