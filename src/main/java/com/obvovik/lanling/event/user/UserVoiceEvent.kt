package com.obvovik.lanling.event.user

import app.voice.model.UserVoice
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a voice introduction query: the user's voice, as UserVoice. */
class UserVoiceEvent(requestTag: Any?, data: JsonData?) : BaseJsonEvent(requestTag, data ?: JsonData.newMap()) {
    val voiceModel = UserVoice(jsonData)
}
