package com.obvovik.lanling.event.user

import app.voice.model.UserVoice
import com.obvovik.base.event.BaseEvent

/** The signed-in user's voice introduction changed; screens showing it refresh. */
class UserVoiceUpdateEvent(val voiceModel: UserVoice) : BaseEvent()
