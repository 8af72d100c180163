package com.obvovik.lanling.event.board

import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.lanling.feature.board.model.LoveBoardItem

/** The first three couples of the love board ([list], in rank order; fewer when the board is shorter). */
class LoveBoardTop3Event(requestTag: Any, val list: List<LoveBoardItem>) : EventWithRequestTag(requestTag)
