package com.obvovik.lanling.feature.ontv.data

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.ontv.TVListEvent

/** Loads the users now on TV, at most [count] of them; the answer comes as a [TVListEvent]. */
class TVData(private val count: Int) {

    /** Tags this loader's requests. */
    val requestTag = Any()

    /** Asks for the list. */
    fun loadData() {
        JsonEventRequest(requestTag, TVListEvent::class.java).run {
            requestData.setRequestUrl(ApiUrls.ON_TV_LIST)
            requestData.addQueryData("num", count)
            enqueue()
        }
    }

    /** Asks for the list again (as [loadData]). */
    fun load() {
        loadData()
    }
}
