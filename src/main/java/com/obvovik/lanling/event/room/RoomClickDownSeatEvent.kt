package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/**
 * A listener who is not on a seat, or the sender of a message line, was tapped.
 */
class RoomClickDownSeatEvent(val user: User) : BaseEvent()
