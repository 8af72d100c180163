package com.obvovik.lanling.event.moment.notice

import com.obvovik.base.event.EventWithRequestTag

/** A page of the like notices arrived (or failed); the items are in the loader of [requestTag]. */
class LikeNoticeListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
