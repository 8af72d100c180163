package com.obvovik.lanling.feature.family.model.redpacket

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/** A red packet's state as a message carries it ("red_packet_info"): its flag, greeting and amount. */
class RedPacketModel(json: JsonData) : Serializable {
    val flag: Int = json.optInt("flag")
    val message: String = json.optString("message")
    val amount: Int = json.optInt("amount")
    /** Checked before opening: true while the packet can still be opened. */
    val result: Boolean = json.optBoolean("result")
}
