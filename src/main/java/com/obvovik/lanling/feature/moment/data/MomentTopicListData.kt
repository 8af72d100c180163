/*
 * Paged loader for one topic's feed. requestData adds the topicId and topicType given at
 * construction to the query, fills in the page, and sends the request. The handler maps each list
 * entry to a FeedUserItem marked "topic_feed" and passes the page to applyResponse. Success and
 * failure both post a TopicFeedListEvent with this loader's tag.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.topic.TopicFeedListEvent

import app.moment.feed2.FeedUserItem
import app.core.common.request.RequestBuilder
import app.config.ApiUrls

import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

import app.ui.list.RequestPagedLoader

class MomentTopicListData(
    private val topicId: String,
    private val topicType: String
) : RequestPagedLoader<FeedUserItem, Any>() {

    /**
     * The tag is unique to each instance, so feeds for different topics do not consume each
     * other's events.
     */
    private val requestTag: Any = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val b = RequestBuilder.create(TopicFeedListEvent::class.java)
        b.requestData.setRequestUrl(ApiUrls.TOPIC_FEED_LIST_URL)
        b.requestData.addQueryData("topicId", topicId)
        b.requestData.addQueryData("topicType", topicType)
        // Page fields are added after the topic fields, so a single loader always queries the same
        // topic and only the page changes between calls.
        pageInfo.fillQuery(b.requestData)
        b.request.setRequestHandler(object : RequestDefaultHandler<TopicFeedListEvent>() {
                override fun onRequestFinish(data: TopicFeedListEvent) {
                    data.post()
                }

                override fun onRequestFail(failData: FailData?) {
                    loading = false
                    // No fail-posting flag is set on this request, so the handler posts the event
                    // itself after resetting loading; listeners therefore hear about failures too.
                    TopicFeedListEvent(requestTag).post()
                }

                override fun processOriginData(originData: JsonData): TopicFeedListEvent? {
                    val data = originData.optJson("data")
                    val list = data.optJson("list").toArrayList()
                    // map keeps the items in server order; user tracking is not done here.
                    val dataList = list.map { FeedUserItem(it, "topic_feed") }
                    applyResponse(data, dataList)
                    return TopicFeedListEvent(requestTag)
                }
            })
        b.request.enqueue()
    }
}
