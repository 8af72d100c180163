package com.obvovik.lanling.event.room.action

import com.obvovik.base.event.BaseEvent

/**
 * The user confirmed leaving their seat in room [roomId].
 */
class RoomDownSeatActionClickEvent(val roomId: String) : BaseEvent()
