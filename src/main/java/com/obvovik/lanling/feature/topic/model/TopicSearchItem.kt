package com.obvovik.lanling.feature.topic.model

import `in`.srain.cube.request.JsonData
import java.io.Serializable

/**
 * One topic found by the topic search, as picked for a new moment. Serializable, so it travels as the publish
 * screen's "key_topic_item" extra.
 */
class TopicSearchItem(val id: String, val topicName: String) : Serializable {
    constructor(jsonData: JsonData) : this(jsonData.optString("id"), jsonData.optString("topicName"))
}
