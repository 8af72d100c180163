package com.obvovik.lanling.event.videocall

import com.obvovik.base.event.EventWithRequestTag
import `in`.srain.cube.request.JsonData

/**
 * The answer to a pre-call check for one callee (ApiUrls.PRE_CALL_CHECK_URL): whether a video call and a voice
 * call may be started, each with the label shown next to its menu item (its price, for instance).
 */
class PreCallCheckEvent(requestTag: Any?, data: JsonData) : EventWithRequestTag(requestTag) {
    val videoCall: CallOption = CallOption(data.optJson("videoCall"))
    val voiceCall: CallOption = CallOption(data.optJson("voiceCall"))

    /** One way of calling: [enabled] when it may be started, [label] the text shown with it. */
    class CallOption(data: JsonData) {
        val enabled: Boolean = data.optBoolean("enabled")
        val label: String = data.optString("label")
    }
}
