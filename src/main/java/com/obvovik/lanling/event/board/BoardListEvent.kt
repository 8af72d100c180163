package com.obvovik.lanling.event.board

import com.obvovik.base.event.EventWithRequestTag

/** A page of a ranking board arrived in the loader tagged [requestTag]; the items are in its page info. */
class BoardListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
