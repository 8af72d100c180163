/*
 * Paged loader for rooms filtered by a tag. It follows the same flow as the plain room list,
 * except that the request goes to the tagged-room endpoint and carries the tag as a query
 * parameter before the page query is added. Parsed rooms get positions that continue from those
 * already loaded, and success or failure is reported by posting a RoomListEvent under requestTag.
 */
package app.room.request

import com.obvovik.base.event.BaseEvent
import com.obvovik.lanling.event.room.RoomListEvent
import com.obvovik.lanling.feature.room.model.RoomItem
import app.config.ApiUrls
import app.core.common.request.RequestBuilder
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData
import core.net.RequestCallback
import app.ui.list.RequestPagedLoader

/**
 * requestTag is passed into every RoomListEvent this loader posts, while tag only filters the
 * server query.
 */
class TaggedRoomListRequest(private val requestTag: Any, private val tag: String) : RequestPagedLoader<RoomItem, Any>() {
    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(RoomListEvent::class.java)
        builder.requestData.requestUrl = ApiUrls.TAGGED_ROOM_LIST
        builder.requestData.addQueryData("tag", tag)
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): BaseEvent {
                val jsonData = (data as JsonData).optJson("data")
                val items = ArrayList<RoomItem>()
                val list = jsonData.optJson("list").toArrayList()
                // positions continue after the rooms already loaded
                val offset = if (pageInfo.isFirstPage()) 0 else pageInfo.items.size
                list.forEachIndexed { index, value ->
                    items.add(RoomItem(index + offset, value))
                }
                applyResponse(jsonData, items)
                return RoomListEvent(requestTag, items.size)
            }

            override fun onRequestFail(failData: FailData?) {
                // loading is cleared before the failed event is posted, and that event carries a
                // count of zero.
                loading = false
                RoomListEvent(requestTag, 0).fail().post()
            }

            override fun onRequestFinish(event: Any?) {
                (event as RoomListEvent).post()
            }
        })
        builder.request.enqueue()
    }
}
