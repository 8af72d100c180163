package com.obvovik.lanling.event.chatroom

import com.obvovik.base.event.BaseEvent
import family.info.FamilyUserInfo

/** A member entered the chat room (the room's enter push): [model] is the member's card. */
class ChatroomEnterWelcomeEvent(val model: FamilyUserInfo?) : BaseEvent()
