package com.obvovik.lanling.event.family.redpacket

import app.chat.message.bodies.UserMessage
import com.obvovik.base.event.BaseEvent

/** A red packet message in the list was tapped. */
class RedPacketItemClickEvent(val item: UserMessage) : BaseEvent()
