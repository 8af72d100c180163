package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.chat.model.boardcast.AllChannelMessageItem

/** An all-channel broadcast is due on screen now; the open screens show it as a banner. */
class AllChannelMessageEmitEvent(val item: AllChannelMessageItem?) : BaseEvent()
