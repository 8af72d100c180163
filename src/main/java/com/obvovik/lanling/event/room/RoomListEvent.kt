package com.obvovik.lanling.event.room

import com.obvovik.base.event.EventWithRequestTag

/**
 * A page of the voice-room list has arrived (or failed): [count] is the number of rooms in this page; the rooms
 * themselves are in the loader's page info.
 */
class RoomListEvent(requestTag: Any, val count: Int) : EventWithRequestTag(requestTag)
