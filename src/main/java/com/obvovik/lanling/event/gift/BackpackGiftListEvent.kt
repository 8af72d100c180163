package com.obvovik.lanling.event.gift

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.lanling.feature.gift.model.BackpackGift
import com.obvovik.lanling.feature.gift.model.Gift
import `in`.srain.cube.request.JsonData

/** The server's answer with the gifts in the user's backpack. */
class BackpackGiftListEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {

    /** The backpack's gifts, in the server's order. */
    val backPackList: List<BackpackGift> = jsonData.optJson("list").toArrayList().map { BackpackGift(it) }

    /** The gift panel's banners sent along with the backpack. */
    val banners: Gift.Banners = Gift.Banners(jsonData.optJson("banners"))
}
