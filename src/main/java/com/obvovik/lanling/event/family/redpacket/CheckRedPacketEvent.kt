package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent
import com.obvovik.base.model.User
import com.obvovik.lanling.feature.family.model.redpacket.RedPacketModel
import `in`.srain.cube.request.JsonData

/**
 * The state of the red packet [redPacketId] of message [messageId] from [user] before opening it: [model]'s result
 * tells whether it can still be opened.
 */
class CheckRedPacketEvent(
    requestTag: Any,
    jsonData: JsonData,
    val user: User,
    val messageId: String,
    val title: String,
    val redPacketId: String
) : BaseJsonEvent(requestTag, jsonData) {
    val model = RedPacketModel(jsonData)
}
