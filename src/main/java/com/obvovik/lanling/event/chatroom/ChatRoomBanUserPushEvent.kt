package com.obvovik.lanling.event.chatroom

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User
import com.obvovik.base.utils.time.CountDown

/** The room's ban push: [user] was muted ([hadBan]) for [countDown], or the mute was lifted. */
class ChatRoomBanUserPushEvent(val user: User, val hadBan: Boolean, val countDown: CountDown) : BaseEvent()
