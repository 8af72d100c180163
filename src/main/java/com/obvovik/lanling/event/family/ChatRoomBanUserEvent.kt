/*
 * Wraps a chat room ban response and reads the hadBan flag once, when the event is built.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

class ChatRoomBanUserEvent(
    requestTag: Any,
    jsonData: JsonData
) : BaseJsonEvent(requestTag, jsonData) {
    val hadBan = jsonData.optBoolean("hadBan")
}
