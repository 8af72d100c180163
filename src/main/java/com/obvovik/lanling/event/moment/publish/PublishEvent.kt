package com.obvovik.lanling.event.moment.publish

import app.moment.feed2.FeedUserItem
import com.obvovik.base.event.BaseEvent
import `in`.srain.cube.request.JsonData

/** A moment was published: [jsonData] is the server's new feed row, of the kind [belongType] (e.g. "moment"). */
class PublishEvent(val jsonData: JsonData, val belongType: String) : BaseEvent() {
    /** The new moment as a row of the followed users' feed, where it is put first. */
    val item = FeedUserItem(jsonData, "follow_feed")
}
