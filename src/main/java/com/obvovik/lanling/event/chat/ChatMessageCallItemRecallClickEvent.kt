package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** The "call back" of a call message was tapped. */
class ChatMessageCallItemRecallClickEvent : BaseEvent()
