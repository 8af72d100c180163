/*
 * Click event carrying the family room item whose hangup was tapped.
 */
package com.obvovik.lanling.event.family

import com.obvovik.base.event.BaseEvent
import d.a.a.a.b.family.FamilyRoomItem

class FamilyVoiceRoomHangupClickEvent(val item: FamilyRoomItem) : BaseEvent()
