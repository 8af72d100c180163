package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.NormalGift
import `in`.srain.cube.request.JsonData

/** The server's answer with the gifts that can be sent. */
class GiftListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    /** The gifts of the normal tab, in the server's order. */
    val normalNormalGifts: List<NormalGift> = jsonData.optJson("list").toArrayList().map { NormalGift(0, it) }
}
