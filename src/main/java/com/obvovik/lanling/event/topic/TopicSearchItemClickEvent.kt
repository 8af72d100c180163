package com.obvovik.lanling.event.topic

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.feature.topic.model.TopicSearchItem

/** A topic was chosen in the topic search: [topicSearchItem]. */
class TopicSearchItemClickEvent(val topicSearchItem: TopicSearchItem) : BaseEvent()
