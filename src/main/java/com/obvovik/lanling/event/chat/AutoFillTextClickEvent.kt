package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent

/** A suggested line was tapped, to be sent as [text]. */
class AutoFillTextClickEvent(val text: String) : BaseEvent()
