package com.obvovik.lanling.feature.chat.model.relationship

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * The intimacy between the signed-in user and a chat peer: its total, its level and the rule the
 * server explains it with.
 */
class Intimacy(json: JsonData) : Serializable {

    val totalNum: Double = json.optDouble("totalNum")
    val level: Int = json.optInt("level")
    val ruleTitle: String = json.optString("ruleTitle")
    val ruleDesc: String = json.optString("ruleDesc")

    companion object {
        /** From this total on, a gift puts the pair on the love list. */
        @JvmField
        var lovelistMinLevel: Double = 100.0

        /** The least total a conversation row shows. */
        @JvmStatic
        fun minVisibleTotalNum(): Double = 1.0
    }
}
