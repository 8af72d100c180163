package com.obvovik.lanling.feature.chat.model.relationship

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * The intimacy between the user and a chat peer, as the server sends it ({"totalNum": ...}). Minimal version
 * written for the conversation list; the chat area owns this class.
 */
class Intimacy(json: JsonData) : Serializable {

    /** The intimacy points gathered with the peer. */
    val totalNum: Double = json.optDouble("totalNum")

    companion object {
        /** Conversation rows show the intimacy from this total up. */
        @JvmStatic
        fun minVisibleTotalNum(): Double = 1.0
    }
}
