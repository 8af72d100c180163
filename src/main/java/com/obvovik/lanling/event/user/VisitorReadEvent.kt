package com.obvovik.lanling.event.user

import com.obvovik.base.event.BaseEvent

/** The user opened the visitor list: the new-visitor count is read. */
class VisitorReadEvent : BaseEvent()
