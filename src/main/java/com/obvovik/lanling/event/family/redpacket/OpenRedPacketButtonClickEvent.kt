package com.obvovik.lanling.event.family.redpacket

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/** The button of an opened red packet was tapped: the packet's [flag] and the [user] who sent it. */
class OpenRedPacketButtonClickEvent(val flag: Int, val user: User) : BaseEvent()
