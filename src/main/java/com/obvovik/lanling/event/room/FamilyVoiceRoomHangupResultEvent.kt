package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The reply to hanging a voice room up in a family (or taking it down): [result] true when it took effect. */
class FamilyVoiceRoomHangupResultEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val result: Boolean = jsonData.optBoolean("result")
}
