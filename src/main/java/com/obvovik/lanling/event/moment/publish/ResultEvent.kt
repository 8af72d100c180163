package com.obvovik.lanling.event.moment.publish

import com.obvovik.base.event.EventWithRequestTag

/** Publishing a moment ended; marked failed (fail()) when it did not go through. */
class ResultEvent : EventWithRequestTag(null)
