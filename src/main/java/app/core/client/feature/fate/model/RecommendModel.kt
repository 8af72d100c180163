/*
 * Pages recommended users from FATE_RECOMMEND_LIST. requestData fills the paging query and the
 * saved preference. The response's data.list becomes MainFateUserItems, which go to applyResponse.
 * A success and a failure both end in a MainFateUserListEvent carrying this model's own tag, so
 * handlers can drop pages of other loaders.
 */
package app.core.client.feature.fate.model

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.event.fate.MainFateUserListEvent
import com.obvovik.lanling.feature.fate.activity.FatePreferenceActivity
import com.obvovik.lanling.feature.fate.model.MainFateUserItem
import core.net.RequestCallback
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/**
 * Pages the fate tab's recommended users; each page lands in [pageInfo] and is announced by a
 * [MainFateUserListEvent] carrying this loader's tag.
 */
class RecommendModel : RequestPagedLoader<MainFateUserItem, Any>() {

    /**
     * One tag object per model instance, so two RecommendModels never share a tag.
     */
    private val requestTag = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(MainFateUserListEvent::class.java)
        builder.requestData.requestUrl = ApiUrls.FATE_RECOMMEND_LIST
        pageInfo.fillQuery(builder.requestData)
        builder.requestData.addQueryData("preference", FatePreferenceActivity.preference())
        // Read before sending, so the event says whether the page asked for was the first one.
        val firstPage = pageInfo.isFirstPage()
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): BaseEvent {
                val jsonData = (data as JsonData).optJson("data")
                val items = jsonData.optJson("list").toArrayList().map { MainFateUserItem(it) }
                applyResponse(jsonData, items)
                // Returned rather than posted; onRequestFinish posts it.
                return MainFateUserListEvent(requestTag, firstPage)
            }

            override fun onRequestFail(failData: FailData?) {
                // Resets the loading flag, then announces the failure with the same tag and page
                // flag a success would carry.
                loading = false
                MainFateUserListEvent(requestTag, firstPage).fail().post()
            }

            override fun onRequestFinish(event: Any?) {
                (event as MainFateUserListEvent).post()
            }
        })
        builder.request.enqueue()
    }
}
