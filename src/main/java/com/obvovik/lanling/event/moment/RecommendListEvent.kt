package com.obvovik.lanling.event.moment

import com.obvovik.base.event.EventWithRequestTag
import `in`.srain.cube.request.JsonData

/** A page of the recommended moments feed arrived (or failed); the items are in the loader of [requestTag]. */
class RecommendListEvent(requestTag: Any) : EventWithRequestTag(requestTag) {
    /** The form a failed request is posted in (the reply's data is not kept). */
    constructor(requestTag: Any, jsonData: JsonData) : this(requestTag)
}
