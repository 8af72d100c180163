package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The prompts the send-red-packet dialog shows in its empty fields: coin amount, packet count and greeting. */
class RedPacketBasicPromptEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val amountDesc: String = jsonData.optString("amountDesc")
    val numDesc: String = jsonData.optString("numDesc")
    val title: String = jsonData.optString("title")
}
