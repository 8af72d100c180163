package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import `in`.srain.cube.request.JsonData

/** The server's answer to sending gifts: [from] names the screen they were sent from, [gifts] what was sent. */
class GiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val from: String = jsonData.optString("from")
    val gifts: List<NormalGift> = jsonData.optJson("gifts").toArrayList().map { NormalGift(0, it) }
}
