package com.obvovik.lanling.event.moment.detail

import app.moment.feed2.FeedUserItem
import com.obvovik.base.event.BaseJsonEvent
import `in`.srain.cube.request.JsonData

/**
 * The moment detail answer: the moment with its author, as a feed row.
 */
class MomentDetailEvent(requestTag: Any, jsonData: JsonData) : BaseJsonEvent(requestTag, jsonData) {
    val moment: FeedUserItem = FeedUserItem(jsonData, "moment_detail")
}
