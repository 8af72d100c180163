package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A seat of a family voice room was tapped; [user] sits there (User.NOBODY for an empty seat). */
class RoomClickSeatEvent(val user: User) : BaseEvent()
