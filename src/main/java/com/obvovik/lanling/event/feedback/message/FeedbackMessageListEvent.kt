/*
 * Request-tagged event for the feedback message list that carries no data beyond its tag.
 */
package com.obvovik.lanling.event.feedback.message

import com.obvovik.base.event.EventWithRequestTag

class FeedbackMessageListEvent(requestTag: Any) : EventWithRequestTag(requestTag)
