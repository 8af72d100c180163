package com.obvovik.lanling.event.family.room

import com.obvovik.base.event.EventWithRequestTag

/** A button of a user panel's action grid was clicked: [action] is its key; the tag is the panel's. */
class RoomUserPanelActionClickEvent(requestTag: Any, val action: String) : EventWithRequestTag(requestTag)
