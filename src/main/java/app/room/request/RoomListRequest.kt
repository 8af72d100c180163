/*
 * Paged loader for the room list. requestData enqueues a request to the room-list endpoint with
 * the current page's query and parses the returned list into numbered RoomItems. It hands them to
 * applyResponse and posts a RoomListEvent with the item count. On failure it clears the loading
 * flag and posts a failed event with a count of zero.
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

class RoomListRequest(private val requestTag: Any) : RequestPagedLoader<RoomItem, Any>() {
    override fun getRequestTag() = requestTag

    override fun requestData() {
        val builder = RequestBuilder.create(RoomListEvent::class.java)
        builder.requestData.requestUrl = ApiUrls.ROOM_LIST
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback {
            override fun processOriginData(data: Any?): BaseEvent {
                val jsonData = (data as JsonData).optJson("data")
                val items = ArrayList<RoomItem>()
                val list = jsonData.optJson("list").toArrayList()
                // positions continue after the rooms already loaded
                val offset = if (pageInfo.isFirstPage()) 0 else pageInfo.items.size
                // Example: with 20 rooms already loaded, a following page of 10 rooms gets
                // positions 20 to 29, while a first page starts at 0.
                list.forEachIndexed { index, value ->
                    items.add(RoomItem(index + offset, value))
                }
                applyResponse(jsonData, items)
                return RoomListEvent(requestTag, items.size)
            }

            override fun onRequestFail(failData: FailData?) {
                loading = false
                RoomListEvent(requestTag, 0).fail().post()
            }

            // The cast requires the finished event to be a RoomListEvent.
            override fun onRequestFinish(event: Any?) {
                (event as RoomListEvent).post()
            }
        })
        builder.request.enqueue()
    }
}
