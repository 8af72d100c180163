package com.obvovik.lanling.event.chatroom

import com.obvovik.base.event.EventWithRequestTag

/** A page of a chat room's member list was loaded (or failed); [isFirstPage] tells whether it was the first. */
class ChatroomMemberListEvent(requestTag: Any, val isFirstPage: Boolean) : EventWithRequestTag(requestTag)
