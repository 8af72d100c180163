/*
 * Loads a chatroom's member list one page at a time. Each requestData call builds a query from the
 * current page info, chatroom id and type, then enqueues it. processOriginData parses the reply
 * into MemberItems numbered after the items already held and stores them through applyResponse. It
 * then returns a ChatroomMemberListEvent tagged with this loader's tag, which onRequestFinish
 * posts. On failure the loading flag is cleared and a failed event is posted.
 */
package app.chatroom.memberlist

import com.obvovik.lanling.event.chatroom.ChatroomMemberListEvent
import com.obvovik.lanling.feature.chatroom.model.MemberItem

import app.core.common.request.RequestBuilder
import app.config.ApiUrls
import `in`.srain.cube.request.RequestHandler
import app.ui.list.RequestPagedLoader
import common.util.ViewUtils

import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

class MemberListLoader(val chatroomId: String, val type: String): RequestPagedLoader<MemberItem, Any?>() {
    override fun requestData() {
        var buildRequest = RequestBuilder.create(ChatroomMemberListEvent::class.java)
        buildRequest.requestData.setRequestUrl(ApiUrls.LANLING_CHATROOM_MEMBER_LIST)
        pageInfo.fillQuery(buildRequest.requestData)
        buildRequest.requestData.addQueryData("chatroomId", chatroomId)
        buildRequest.requestData.addQueryData("type", type)
        buildRequest.request.setRequestHandler(object: RequestHandler<ChatroomMemberListEvent>  {
            override fun onRequestFinish(event: ChatroomMemberListEvent) {
                event.post()
            }

            override fun onRequestFail(data: FailData) {
                loading = false
                ChatroomMemberListEvent(requestTag, true).fail().post()
            }

            override fun processOriginData(json: JsonData): ChatroomMemberListEvent {
                val data = json.optJson("data")
                var isFirstPage = pageInfo.isFirstPage()
                var siezeOffset = 0
                // Later pages continue numbering after pageInfo.items, so with 20 items held the
                // new page starts at 20.
                if (!isFirstPage) siezeOffset = pageInfo.items.size
                var dataList = ViewUtils.mapJsonList(data.optJson("list"), MemberItemFactory(this@MemberListLoader, siezeOffset))
                applyResponse(data, dataList)
                // The first-page flag is read before applyResponse runs, so it describes the page
                // that was just loaded.
                return ChatroomMemberListEvent(requestTag, isFirstPage)
            }

        })
        buildRequest.request.enqueue()
    }

    /**
     * Each loader instance has its own tag, so listeners can tell apart events from different
     * loaders.
     */
    private val tag: Any = Any()

    override fun getRequestTag(): Any = tag
}
