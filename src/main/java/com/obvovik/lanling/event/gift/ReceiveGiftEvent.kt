package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import `in`.srain.cube.request.JsonData

/** A gift message came in from [senderUid]; [from] names the screen it was sent from. */
class ReceiveGiftEvent(val senderUid: String, giftJson: JsonData) : BaseEvent() {
    val from: String = giftJson.optString("from")
    val gift: NormalGift = NormalGift(0, giftJson)
}
