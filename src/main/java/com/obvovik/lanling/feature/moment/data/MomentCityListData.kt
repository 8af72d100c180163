package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.RecommendListEvent

import app.moment.feed2.FeedUserItem
import app.data.UserManager
import app.core.common.request.RequestBuilder
import app.config.ApiUrls

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

import app.ui.list.RequestPagedLoader

class MomentCityListData : RequestPagedLoader<FeedUserItem, Any>() {

    /**
     * A fresh object per loader, so events from each instance can be told apart by tag.
     */
    override val requestTag: Any = Any()

    override fun requestData() {
        val b = RequestBuilder.create(RecommendListEvent::class.java)
        b.request.setRequestUrl(ApiUrls.MOMENT_CITY_LIST_URL)
        pageInfo.applyTo(b.request)
        // Post the event even when the request fails, so listeners on this tag still hear back.
        b.task.setPostEventWhenFail(true)
        b.task.setRequestHandler(object : RequestDefaultHandler<RecommendListEvent, JsonData>() {
            override fun onRequestFinish(data: RecommendListEvent) {
                data.post()
            }

            override fun processOriginData(originData: JsonData): RecommendListEvent? {
                val data = originData.optJson("data")
                val list = data.optJson("list").toList()
                val dataList = mutableListOf<FeedUserItem>()
                for (json in list) {
                    // Every item is marked with "city_feed" as its source.
                    val item = FeedUserItem(json, "city_feed")
                    dataList.add(item)
                    // Each user on the page is registered with the unread tracker.
                    UserManager.unreadTracker.track(item.user)
                }
                // Paging state is updated from "data" before the event is returned for posting.
                applyResponse(data, dataList)
                return RecommendListEvent(requestTag)
            }
        })
        b.task.enqueue()
    }
}
