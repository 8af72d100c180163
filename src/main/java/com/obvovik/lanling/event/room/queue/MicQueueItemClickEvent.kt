package com.obvovik.lanling.event.room.queue

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** A manager chose [action] ("agree": onto a seat, "remove": out of the queue) for [user] in the mic queue. */
class MicQueueItemClickEvent(val action: String, val user: User) : BaseEvent()
