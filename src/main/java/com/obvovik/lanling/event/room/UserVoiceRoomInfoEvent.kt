package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * Whether a user is in a voice room now, and which.
 */
class UserVoiceRoomInfoEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    /** True when the user is in a voice room now. */
    val result: Boolean = jsonData.optBoolean("result")
    /** The room the user is in. */
    val roomId: String = jsonData.optString("roomId")
}
