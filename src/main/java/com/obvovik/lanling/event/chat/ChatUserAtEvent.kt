package com.obvovik.lanling.event.chat

import com.obvovik.base.event.BaseEvent
import com.obvovik.base.model.User

/**
 * A user was picked to be @-mentioned in the chat input; [isFromMessage] when the pick came from a message (a long
 * press on its sender) rather than from the member list.
 */
class ChatUserAtEvent(val user: User, val isFromMessage: Boolean) : BaseEvent()
