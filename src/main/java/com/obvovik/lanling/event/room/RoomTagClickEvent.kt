package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent

/**
 * A room tag chip was tapped on the room edit screen.
 */
class RoomTagClickEvent(val roomTag: RoomTagsEvent.RoomTag) : BaseEvent()
