package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.family.MainFamilyListEvent
import core.net.RequestCallback
import d.a.a.a.b.family.FamilyListItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/**
 * Loads the families to discover page by page (FAMILY_LIST with "type": day or week for a ranking, all for every
 * family); each page, or a failure, is announced with a MainFamilyListEvent carrying [requestTag].
 */
class FamilyListData(private val requestTag: Any, var type: String) : RequestPagedLoader<FamilyListItem, Any>() {

    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(MainFamilyListEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.FAMILY_LIST)
        builder.requestData.addQueryData("type", type)
        pageInfo.fillQuery(builder.requestData)
        val listType = type
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): Any = (data as JsonData).optJson("data")

            override fun onRequestFail(failData: FailData?) {
                loading = false
                MainFamilyListEvent(requestTag).fail().post()
            }

            override fun onRequestFinish(data: Any?) {
                val page = data as JsonData
                applyResponse(page, page.optJson("list").toArrayList().map { FamilyListItem(it, listType) })
                MainFamilyListEvent(requestTag).post()
            }
        })
        builder.request.enqueue()
    }
}
