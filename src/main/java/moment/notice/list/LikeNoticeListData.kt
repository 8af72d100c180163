package moment.notice.list

import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import app.moment.feed.notice.LikeNoticeItem
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.moment.notice.LikeNoticeListEvent
import com.obvovik.lanling.event.moment.notice.LikeNoticeReadStateEvent
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import `in`.srain.cube.request.RequestDefaultHandler

/**
 * The signed-in user's like notices, page by page; each page posts LikeNoticeListEvent and, for the first page,
 * whether all of them are read (LikeNoticeReadStateEvent).
 */
class LikeNoticeListData : RequestPagedLoader<LikeNoticeItem, Any>() {

    private val requestTag: Any = Any()

    override fun getRequestTag(): Any = requestTag

    override fun requestData() {
        val b = RequestBuilder.create(LikeNoticeListEvent::class.java)
        b.requestData.setRequestUrl(ApiUrls.MOMENT_LIKE_NOTICE_LIST)
        pageInfo.fillQuery(b.requestData)
        val firstPage = pageInfo.isFirstPage()
        b.request.setRequestHandler(object : RequestDefaultHandler<LikeNoticeListEvent>() {
            override fun onRequestFinish(data: LikeNoticeListEvent) {
                data.post()
            }

            override fun onRequestFail(failData: FailData?) {
                loading = false
                LikeNoticeListEvent(requestTag).fail().post()
            }

            override fun processOriginData(originData: JsonData): LikeNoticeListEvent {
                val data = originData.optJson("data")
                val items = data.optJson("list").toArrayList().map { LikeNoticeItem(it) }
                applyResponse(data, items)
                if (firstPage) {
                    LikeNoticeReadStateEvent(items.all { it.isRead }).post()
                }
                return LikeNoticeListEvent(requestTag)
            }
        })
        b.request.enqueue()
    }
}
