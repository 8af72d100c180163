package com.obvovik.lanling.feature.moment.data

import com.obvovik.lanling.event.moment.SubscribeListEvent

import app.moment.feed2.FeedUserItem
import app.core.common.request.RequestBuilder
import app.config.ApiUrls

import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

import app.ui.list.RequestPagedLoader

class MomentSubscribeListData : RequestPagedLoader<FeedUserItem, Any>() {

    /**
     * A fresh object per loader, so events from each instance can be told apart by tag.
     */
    override val requestTag: Any = Any()

    override fun requestData() {
        val b = RequestBuilder.create(SubscribeListEvent::class.java)
        b.request.setRequestUrl(ApiUrls.MOMENT_SUBSCRIBE_LIST_URL)
        pageInfo.applyTo(b.request)
        // Post the event even when the request fails, so listeners on this tag still hear back.
        b.task.setPostEventWhenFail(true)
        b.task.setRequestHandler(object : RequestDefaultHandler<SubscribeListEvent, JsonData>() {
            override fun onRequestFinish(data: SubscribeListEvent) {
                data.post()
            }

            override fun processOriginData(originData: JsonData): SubscribeListEvent? {
                val data = originData.optJson("data")
                val list = data.optJson("list").toList()
                val dataList = mutableListOf<FeedUserItem>()
                for (json in list) {
                    // Every item is marked with "follow_feed" as its source.
                    val item = FeedUserItem(json, "follow_feed")
                    dataList.add(item)
                }
                // Paging state is updated from "data" before the event is returned for posting.
                applyResponse(data, dataList)
                return SubscribeListEvent(requestTag)
            }
        })
        b.task.enqueue()
    }
}
