package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.room.model.SeatInfo

/**
 * A seat was tapped; [position] counts from 0.
 */
class RoomClickSeatEvent(val position: Int, val seatInfo: SeatInfo) : BaseEvent()
