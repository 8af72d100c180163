/*
 * Queues one request per page against url and turns its JSON into posted events. processOriginData
 * parses the "data" object's "list" with parse, passes both to applyResponse, and returns the list
 * event that onRequestFinish then posts. A failure clears loading and posts a failed list event
 * instead.
 */
package moment.notice.list

import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.base.event.BaseEvent
import com.obvovik.base.event.EventWithRequestTag
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The signed-in user's like or comment notices from [url], page by page: each page posts the list event
 * ([listEvent] of the loader's tag) and, for the first page, whether all of them are read ([readStateEvent]).
 */
class NoticeListData<T>(
    private val url: String,
    private val parse: (JsonData) -> T,
    private val isRead: (T) -> Boolean,
    private val listEvent: (Any) -> EventWithRequestTag,
    private val readStateEvent: (Boolean) -> BaseEvent
) : RequestPagedLoader<T, Any>() {

    /**
     * A fresh object per instance, so its identity alone sets this loader's list events apart from
     * other loaders'.
     */
    private val requestTag: Any = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val b = RequestBuilder.create(EventWithRequestTag::class.java)
        b.requestData.setRequestUrl(url)
        pageInfo.fillQuery(b.requestData)
        // Captured at request time, so the handler below checks the page this request was made
        // for.
        val firstPage = pageInfo.isFirstPage()
        b.request.setRequestHandler(object : RequestDefaultHandler<EventWithRequestTag>() {
            override fun onRequestFinish(data: EventWithRequestTag) {
                data.post()
            }

            override fun onRequestFail(failData: FailData?) {
                loading = false
                listEvent(requestTag).fail().post()
            }

            override fun processOriginData(originData: JsonData): EventWithRequestTag {
                val data = originData.optJson("data")
                val items = data.optJson("list").toArrayList().map(parse)
                applyResponse(data, items)
                if (firstPage) {
                    // all on an empty list is true, so an empty first page reports everything
                    // read.
                    readStateEvent(items.all(isRead)).post()
                }
                return listEvent(requestTag)
            }
        })
        b.request.enqueue()
    }
}
