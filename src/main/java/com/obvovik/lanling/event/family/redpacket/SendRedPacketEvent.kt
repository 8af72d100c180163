package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** The reply to sending a red packet to [toOtherId] (a family): see [model]. */
class SendRedPacketEvent(requestTag: Any, jsonData: JsonData, val toOtherId: String) : BaseJsonEvent(requestTag, jsonData) {
    val model = SendResult(jsonData)

    /**
     * Whether the packet went out ([isSuccess]), the server's [code] (5: not enough coins, then [balance] is the
     * coin balance), and the sent packet's [title] and [redPacketId].
     */
    class SendResult(jsonData: JsonData) : Serializable {
        val isSuccess: Boolean = jsonData.optBoolean("success")
        val code: Int = jsonData.optInt("code")
        val balance: Long = jsonData.optDouble("balance").toLong()
        val title: String = jsonData.optString("title")
        val redPacketId: String = jsonData.optString("redPacketId")
    }
}
