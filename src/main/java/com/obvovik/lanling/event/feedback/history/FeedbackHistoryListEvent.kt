/*
 * Request-tagged event for the feedback history list that carries no data beyond its tag.
 */
package com.obvovik.lanling.event.feedback.history

import com.obvovik.base.event.EventWithRequestTag

class FeedbackHistoryListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
