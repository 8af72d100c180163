package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel
import `in`.srain.cube.request.JsonData

/**
 * The reply to opening the red packet of message [messageId] sent by [user] ([from] names the place): the packet's
 * state after the attempt.
 */
class OpenRedPacketEvent(
    requestTag: Any,
    jsonData: JsonData,
    val user: User,
    val messageId: String,
    val from: String
) : BaseJsonEvent(requestTag, jsonData) {
    val model = RedPacketModel(jsonData)
    val redPacketId: String = jsonData.optString("redPacketId")
    val title: String = jsonData.optString("title")
}
