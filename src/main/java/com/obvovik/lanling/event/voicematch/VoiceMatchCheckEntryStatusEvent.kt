package com.obvovik.lanling.event.voicematch

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The server's answer whether the voice match entry is open for the user ([entry]), for a click made at [from].
 */
class VoiceMatchCheckEntryStatusEvent(requestTag: Any?, jsonData: JsonData, val from: String?) :
    BaseJsonEvent(requestTag, jsonData) {

    val entry = Entry(jsonData)

    /**
     * The entry status: [open] whether matching is available now, [firstFree] whether the user's next match costs
     * nothing, [dialogMessage] what to show when it is closed.
     */
    class Entry(jsonData: JsonData) {
        val open: Boolean = jsonData.optBoolean("open")
        val firstFree: Boolean = jsonData.optBoolean("firstFree")
        val dialogMessage: String = jsonData.optString("dialogMessage")
    }
}
