package com.obvovik.lanling.event.visitor

import com.obvovik.base.event.EventWithRequestTag

/** A page of the visitor list arrived in its loader ([isFirstPage]: the list starts over). */
class VisitorListEvent(requestTag: Any, val isFirstPage: Boolean) : EventWithRequestTag(requestTag)
