package com.obvovik.lanling.event.family.luckyou

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The lucky draw ("sky light") of a room: the pages of its rank list, award record, award pool and rules. */
class AVRoomSkyLightIndexEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val rank_list_url: String = jsonData.optString("rank_list_url")
    val award_record_url: String = jsonData.optString("award_record_url")
    val award_pool_url: String = jsonData.optString("award_pool_url")
    val rule_url: String = jsonData.optString("rule_url")
}
