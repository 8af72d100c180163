package com.obvovik.lanling.event.chat.tease

import com.obvovik.base.event.BaseEvent

/** A quick "tease" line of the chat panel was tapped: [title] is sent, [id] reported. */
class TeaseClickEvent(val id: String, val title: String) : BaseEvent()
