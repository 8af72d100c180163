package com.obvovik.lanling.event.moment

import com.obvovik.base.event.EventWithRequestTag
import `in`.srain.cube.request.JsonData

/** A page of the followed users' moments arrived (or failed); the items are in the loader of [requestTag]. */
class SubscribeListEvent(requestTag: Any) : EventWithRequestTag(requestTag) {
    /** The form a failed request is posted in (the reply's data is not kept). */
    constructor(requestTag: Any, jsonData: JsonData) : this(requestTag)
}
