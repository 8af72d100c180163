package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to the voice introduction's template query (ApiUrls.USER_VOICE_TEMPLATE_TEXT): the [text] to read aloud. */
class UserVoiceTemplateTextEvent(requestTag: Any?, data: JsonData) : BaseJsonEvent(requestTag, data) {
    val text: String = data.optString("text")
}
