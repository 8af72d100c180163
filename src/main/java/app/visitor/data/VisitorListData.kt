/*
 * Loads the visitor list one page at a time and puts each answer into the page info. Every request
 * then posts a VisitorListEvent carrying this loader's tag, on success or on failure.
 */
package app.visitor.data

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import app.visitor.model.VisitorItemData
import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.event.visitor.VisitorListEvent
import core.net.RequestCallback
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

/** Pages the users who visited the signed-in user's page, newest first; each page is announced by a [VisitorListEvent]. */
internal class VisitorListData : RequestPagedLoader<VisitorItemData, Any>() {

    /**
     * A fresh object for each loader. Handlers compare events against it, so pages from other
     * loaders of the same event class are dropped.
     */
    private val requestTag = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(VisitorListEvent::class.java)
        builder.requestData.requestUrl = ApiUrls.VISITOR_LIST
        pageInfo.fillQuery(builder.requestData)
        // Read when the request is made, not when the answer comes back, so the event names the
        // page that was asked for.
        val firstPage = pageInfo.isFirstPage()
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): BaseEvent {
                val jsonData = (data as JsonData).optJson("data")
                // The items come from "data.list". The whole "data" object also goes to
                // applyResponse, along with them.
                applyResponse(jsonData, jsonData.optJson("list").toArrayList().map { VisitorItemData(it) })
                return VisitorListEvent(requestTag, firstPage)
            }

            override fun onRequestFail(failData: FailData?) {
                // The loading flag is cleared before the failure event goes out, so another load
                // can start after it.
                loading = false
                VisitorListEvent(requestTag, firstPage).fail().post()
            }

            override fun onRequestFinish(event: Any?) {
                (event as VisitorListEvent).post()
            }
        })
        builder.request.enqueue()
    }
}
