package com.obvovik.base.event

/**
 * A request failed; [message] is the text to show (empty when there is none). Screens match it by the request tag.
 */
class ErrorMessageEvent(requestTag: Any?, val message: String) : EventWithRequestTag(requestTag)
