package com.obvovik.lanling.feature.chat.data.intimacy

/** Intimacy checks: the actions that need enough intimacy with the peer. */
object IntimacyData {

    /** The action an intimacy check is for; [type] is its name in the check request and answer. */
    enum class WHERE(val type: String) {
        CHAT_SEND_VIDEO("chat_send_video"),
        VIDEO_CALL("video_call"),
        VOICE_CALL("voice_call")
    }
}
