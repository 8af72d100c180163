package com.obvovik.lanling.event.chatroom.gift

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The gift receiver chooser was confirmed with these users. */
class GiftReceiversChosenEvent(val users: List<User>) : BaseEvent()
