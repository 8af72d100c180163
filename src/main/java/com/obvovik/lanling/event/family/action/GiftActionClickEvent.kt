package com.obvovik.lanling.event.family.action

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The family room user panel's send-gift action was chosen for [user] in the chat [chatId]. */
class GiftActionClickEvent(val user: User?, val chatId: String) : BaseEvent()
