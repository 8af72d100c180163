package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.ChatAutoFillItem

/** Suggested lines for the chat input have arrived. */
class AutoFillTextEvent(val autoFillTextList: List<ChatAutoFillItem>) : BaseEvent()
