package com.obvovik.lanling.event.chat

import app.im.model.ChatMessage
import com.obvovik.base.event.BaseEvent

/** A received voice message finished playing. */
class ChatReceiveAudioPlayComplementEvent(val message: ChatMessage) : BaseEvent()
