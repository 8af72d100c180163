package com.obvovik.lanling.event.user

import app.voice.model.UserVoice
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/** The answer to a voice introduction upload: the saved voice (a failed upload is posted too, marked failed). */
class UserUploadVoiceEvent(requestTag: Any?, data: JsonData?) : BaseJsonEvent(requestTag, data ?: JsonData.newMap()) {
    val voiceModel = UserVoice(jsonData)
}
