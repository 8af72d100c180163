package com.obvovik.lanling.feature.moment.model

import app.ui.list.ViewTyped
import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * A topic a moment is filed under (JSON "id", "topicName").
 */
class FeedTopicItem(val id: String, val topicName: String) : ViewTyped, Serializable {

    constructor(jsonData: JsonData) : this(jsonData.optString("id"), jsonData.optString("topicName"))

    override fun getViewType(): Int = 0
}
