package com.obvovik.lanling.event.board

import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.lanling.feature.board.model.BoardItem

/** The first three of a goddess or rich board ([list], in rank order; fewer when the board is shorter). */
class BoardTop3Event(requestTag: Any, val list: List<BoardItem>) : EventWithRequestTag(requestTag)
