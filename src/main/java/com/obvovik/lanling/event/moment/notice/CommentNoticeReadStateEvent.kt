package com.obvovik.lanling.event.moment.notice

import com.obvovik.base.event.BaseEvent

/** Whether every comment notice has been read ([isRead]); the notice screen shows its unread dot otherwise. */
class CommentNoticeReadStateEvent(private val read: Boolean) : BaseEvent() {
    fun isRead(): Boolean = read
}
