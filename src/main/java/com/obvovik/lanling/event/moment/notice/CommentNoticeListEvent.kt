package com.obvovik.lanling.event.moment.notice

import com.obvovik.base.event.EventWithRequestTag

/** A page of the comment notices arrived (or failed); the items are in the loader of [requestTag]. */
class CommentNoticeListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
