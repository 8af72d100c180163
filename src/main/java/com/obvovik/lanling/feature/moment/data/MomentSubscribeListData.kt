/*
 * Paged loader for the subscribed (following) feed. requestData sends a request to the subscribe
 * list URL with the page query. The handler parses each list entry into a FeedUserItem marked
 * "follow_feed" and passes the page to applyResponse. It then posts a SubscribeListEvent tagged
 * with this loader's own tag.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.SubscribeListEvent

import app.moment.feed2.FeedUserItem
import app.core.common.request.RequestBuilder
import app.config.ApiUrls

import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

import app.ui.list.RequestPagedLoader

class MomentSubscribeListData : RequestPagedLoader<FeedUserItem, Any>() {

    /**
     * A per-instance tag lets listeners match a SubscribeListEvent to the loader that requested
     * it.
     */
    private val requestTag: Any = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val b = RequestBuilder.create(SubscribeListEvent::class.java)
        b.requestData.setRequestUrl(ApiUrls.MOMENT_SUBSCRIBE_LIST_URL)
        // The page fetched depends on pageInfo's state at the moment of the call.
        pageInfo.fillQuery(b.requestData)
        b.request.setPostEventWhenFail(true)
        b.request.setRequestHandler(object : RequestDefaultHandler<SubscribeListEvent>() {
            override fun onRequestFinish(data: SubscribeListEvent) {
                data.post()
            }

            override fun onRequestFail(failData: FailData?) {
                // Failure resets only the loading flag and applies no items.
                loading = false
            }

            override fun processOriginData(originData: JsonData): SubscribeListEvent? {
                val data = originData.optJson("data")
                val list = data.optJson("list").toArrayList()
                val dataList = mutableListOf<FeedUserItem>()
                for (json in list) {
                    // Unlike the city and recommend loaders, this loop does not call
                    // UnreadTracker.track on item users.
                    val item = FeedUserItem(json, "follow_feed")
                    dataList.add(item)
                }
                // applyResponse receives the full "data" object along with the parsed items, in
                // server order.
                applyResponse(data, dataList)
                return SubscribeListEvent(requestTag)
            }
        })
        b.request.enqueue()
    }
}
