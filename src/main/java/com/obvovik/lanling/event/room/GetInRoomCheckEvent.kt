package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer to a room-entry check: whether the user may enter, and when so the room's Agora channel and
 * token; when not, the text to show.
 */
class GetInRoomCheckEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val permitted: Boolean = jsonData.optBoolean("permitted")
    val roomId: String = jsonData.optString("roomId")
    val channelId: String = jsonData.optString("channelId")
    val agoraToken: String = jsonData.optString("agoraToken")
    val toast: String = jsonData.optString("toast")
}
