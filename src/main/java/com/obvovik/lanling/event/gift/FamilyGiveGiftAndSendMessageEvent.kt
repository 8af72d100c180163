package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import `in`.srain.cube.request.JsonData

/** The server's answer to giving gifts in family chat [chatId]; [gifts] were given (empty when it failed). */
class FamilyGiveGiftAndSendMessageEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /** The chat the gifts were given in; set by the request's handler. */
    var chatId: String = ""
    val gifts: List<NormalGift> = jsonData.optJson("gifts").toArrayList().map { NormalGift(0, it) }
}
