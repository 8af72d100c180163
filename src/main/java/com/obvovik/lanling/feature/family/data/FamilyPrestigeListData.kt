package com.obvovik.lanling.feature.family.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.family.prestige.FamilyPrestigeListEvent
import core.net.RequestCallback
import d.a.a.a.b.family.RankPeriod
import d.a.a.a.b.family.RankingItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/**
 * Loads a family's prestige ranking for one [period] page by page (FAMILY_PRESTIGE_LIST with "familyId" and
 * "type": day, week or all); each page, or a failure, is announced with a FamilyPrestigeListEvent carrying
 * [requestTag]. Rows are numbered across pages.
 */
class FamilyPrestigeListData(
    private val requestTag: Any,
    val familyId: String,
    val period: RankPeriod
) : RequestPagedLoader<RankingItem, Any>() {

    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(FamilyPrestigeListEvent::class.java)
        builder.requestData.setRequestUrl(ApiUrls.FAMILY_PRESTIGE_LIST)
        builder.requestData.addQueryData("familyId", familyId)
        builder.requestData.addQueryData("type", period.name)
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): Any = (data as JsonData).optJson("data")

            override fun onRequestFail(failData: FailData?) {
                loading = false
                FamilyPrestigeListEvent(requestTag).fail().post()
            }

            override fun onRequestFinish(data: Any?) {
                val page = data as JsonData
                val first = if (pageInfo.isFirstPage) 0 else pageInfo.items.size
                applyResponse(page, page.optJson("list").toArrayList().mapIndexed { i, json -> RankingItem(first + i, json) })
                FamilyPrestigeListEvent(requestTag).post()
            }
        })
        builder.request.enqueue()
    }
}
