package com.obvovik.lanling.event.room

import com.obvovik.base.event.BaseEvent

/** A seat of the family voice room's hung-up list was clicked (no seat or user is carried). */
class FamilyVoiceRoomHangupUserClickEvent : BaseEvent()
