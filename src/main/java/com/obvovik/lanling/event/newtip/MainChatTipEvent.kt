package com.obvovik.lanling.event.newtip

import app.newtip.model.NewTipItem

/** The "main_chat" count changed. */
class MainChatTipEvent(item: NewTipItem) : NewTipBaseEvent(item)
