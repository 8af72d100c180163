package com.obvovik.lanling.event.family.redpacket

import app.im.model.ChatMessage
import com.obvovik.base.event.BaseEvent

/** A red packet message arrived in the chat open on screen. */
class ReceiveRedPacketEvent(val message: ChatMessage) : BaseEvent()
