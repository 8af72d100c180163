package com.obvovik.lanling.feature.family.data

import app.ui.list.RequestPagedLoader
import com.obvovik.base.event.EventWithRequestTag
import com.obvovik.base.net.request.JsonEventRequest
import core.net.RequestCallback
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestData

/**
 * A family list loaded page by page from [url] (the page's "start"/"num" plus [query]); the rows of a page's "list"
 * are made by [item] (its index counts across pages), and each page, or a failure (marked failed), is announced
 * with the event [event] makes for [requestTag] (told whether the page was the first).
 */
open class FamilyPagedLoader<T>(
    private val requestTag: Any,
    private val url: String,
    private val query: (RequestData) -> Unit,
    private val item: (JsonData, Int) -> T,
    private val event: (Boolean) -> EventWithRequestTag
) : RequestPagedLoader<T, Any>() {

    override fun getRequestTag() = requestTag

    override fun requestData() {
        val firstPage = pageInfo.isFirstPage
        val request = JsonEventRequest(requestTag, EventWithRequestTag::class.java)
        request.requestData.setRequestUrl(url)
        query(request.requestData)
        pageInfo.fillQuery(request.requestData)
        request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): Any = (data as JsonData).optJson("data")

            override fun onRequestFail(failData: FailData?) {
                loading = false
                event(firstPage).fail().post()
            }

            // Applied on the main thread: the page's list is the one the adapter shows.
            override fun onRequestFinish(data: Any?) {
                val page = data as JsonData
                val first = if (firstPage) 0 else pageInfo.items.size
                applyResponse(page, page.optJson("list").toArrayList().mapIndexed { i, json -> item(json, first + i) })
                event(firstPage).post()
            }
        })
        request.enqueue()
    }
}
