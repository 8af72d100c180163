package com.obvovik.lanling.event.gift

import com.obvovik.lanling.feature.gift.model.NormalGift
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The server's answer with the family gift (dalbe vik) animations not yet played. */
class GetNotPlayedDalbeVikAnimationEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /** The gifts whose animations are still to be played. */
    val gifts: List<NormalGift> = jsonData.optJson("gifts").toArrayList().map { NormalGift(0, it) }
}
