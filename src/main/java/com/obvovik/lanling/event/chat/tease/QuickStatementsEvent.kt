package com.obvovik.lanling.event.chat.tease

import com.obvovik.base.event.EventWithRequestTag
import profile.statement.StatementItem

/** The quick "tease" lines for the chat panel have arrived. */
class QuickStatementsEvent(requestTag: Any?, val list: List<StatementItem>) : EventWithRequestTag(requestTag)
