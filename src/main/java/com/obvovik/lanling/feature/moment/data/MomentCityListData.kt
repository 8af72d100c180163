/*
 * Paged loader for the city feed. requestData sends a request to the city list URL with the
 * current page query. The handler parses each list entry into a FeedUserItem marked "city_feed",
 * tracks that item's user for unread state, and passes the page to applyResponse. It then posts a
 * RecommendListEvent that carries only this loader's tag.
 */
package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.RecommendListEvent

import app.moment.feed2.FeedUserItem
import app.data.UserManager
import app.core.common.request.RequestBuilder
import app.config.ApiUrls

import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

import app.ui.list.RequestPagedLoader

class MomentCityListData : RequestPagedLoader<FeedUserItem, Any>() {

    /**
     * Each loader instance has its own tag. This lets listeners of RecommendListEvent, which the
     * recommend feed also posts, tell this loader's results apart.
     */
    private val requestTag: Any = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val b = RequestBuilder.create(RecommendListEvent::class.java)
        b.requestData.setRequestUrl(ApiUrls.MOMENT_CITY_LIST_URL)
        // The page fields go into the query, so the page that is fetched depends on pageInfo's
        // state at the time of the call.
        pageInfo.fillQuery(b.requestData)
        b.request.setPostEventWhenFail(true)
        b.request.setRequestHandler(object : RequestDefaultHandler<RecommendListEvent>() {
            override fun onRequestFinish(data: RecommendListEvent) {
                data.post()
            }

            override fun onRequestFail(failData: FailData?) {
                // Failure only clears the loading flag; no items are applied.
                loading = false
            }

            override fun processOriginData(originData: JsonData): RecommendListEvent? {
                val data = originData.optJson("data")
                val list = data.optJson("list").toArrayList()
                val dataList = mutableListOf<FeedUserItem>()
                for (json in list) {
                    val item = FeedUserItem(json, "city_feed")
                    dataList.add(item)
                    UserManager.UnreadTracker.track(item.user)
                }
                // applyResponse receives the whole "data" object together with the parsed items,
                // in server order.
                applyResponse(data, dataList)
                return RecommendListEvent(requestTag)
            }
        })
        b.request.enqueue()
    }
}
