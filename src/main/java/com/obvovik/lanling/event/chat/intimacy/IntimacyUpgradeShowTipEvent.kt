package com.obvovik.lanling.event.chat.intimacy

import com.obvovik.base.event.BaseEvent

/** The intimacy with a chat peer levelled up: the chat shows its stored intimacy tip. */
class IntimacyUpgradeShowTipEvent : BaseEvent()
