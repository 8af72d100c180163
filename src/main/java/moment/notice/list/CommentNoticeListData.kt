package moment.notice.list

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.moment.feed.notice.CommentNoticeItem
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.moment.notice.CommentNoticeListEvent
import com.obvovik.lanling.event.moment.notice.CommentNoticeReadStateEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The signed-in user's comment notices, page by page; each page posts CommentNoticeListEvent and, for the first page,
 * whether all of them are read (CommentNoticeReadStateEvent).
 */
class CommentNoticeListData : RequestPagedLoader<CommentNoticeItem, Any>() {

    private val requestTag: Any = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val b = RequestBuilder.create(CommentNoticeListEvent::class.java)
        b.requestData.setRequestUrl(ApiUrls.MOMENT_COMMENT_NOTICE_LIST)
        pageInfo.fillQuery(b.requestData)
        val firstPage = pageInfo.isFirstPage()
        b.request.setRequestHandler(object : RequestDefaultHandler<CommentNoticeListEvent>() {
            override fun onRequestFinish(data: CommentNoticeListEvent) {
                data.post()
            }

            override fun onRequestFail(failData: FailData?) {
                loading = false
                CommentNoticeListEvent(requestTag).fail().post()
            }

            override fun processOriginData(originData: JsonData): CommentNoticeListEvent {
                val data = originData.optJson("data")
                val items = data.optJson("list").toArrayList().map { CommentNoticeItem(it) }
                applyResponse(data, items)
                if (firstPage) {
                    CommentNoticeReadStateEvent(items.all { it.isRead }).post()
                }
                return CommentNoticeListEvent(requestTag)
            }
        })
        b.request.enqueue()
    }
}
