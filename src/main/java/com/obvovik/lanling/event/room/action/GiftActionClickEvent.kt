package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/**
 * The user panel's send-gift action was chosen for [user] in room [roomId].
 */
class GiftActionClickEvent(val user: User, val roomId: String) : BaseEvent()
