/*
 * Fetches one page of a user list over HTTP and turns the JSON reply into numbered FriendItem
 * entries. requestData builds the request from getUrl() and the paging query. The handler parses
 * the reply, tracks each user, passes the page to applyResponse and returns a FriendListEvent for
 * posting. Subclasses replace only getUrl(), so every list shares this parsing and event flow.
 */
package app.friend.loader

import app.config.HttpConfig
import app.data.UserManager
import `in`.srain.cube.request.RequestHandler as RequestCallback
import app.core.common.request.RequestBuilder
import app.ui.list.RequestPagedLoader
import com.obvovik.lanling.event.friend.FriendListEvent
import com.obvovik.lanling.feature.friend.model.FriendItem
import `in`.srain.cube.request.FailData
import `in`.srain.cube.request.JsonData

open class FriendListLoader<ItemType, RequestType> : RequestPagedLoader<FriendItem, Any>() {

    /**
     * A new object for each loader instance, used as both request tag and event key, which ties
     * posted events to this loader.
     */
    val eventKey: Any = Any()

    open fun getUrl(): String = HttpConfig.LANLING_FRIEND_LIST

    override fun getRequestTag(): Any? {
        return eventKey
    }

    override fun requestData() {
        val builder = RequestBuilder.create(FriendListEvent::class.java)
        builder.requestData.setRequestUrl(getUrl())
        pageInfo.fillQuery(builder.requestData)
        builder.request.setRequestHandler(object : RequestCallback<FriendListEvent> {

            override fun onRequestFinish(event: FriendListEvent) {
                event.post()
            }

            override fun onRequestFail(failData: FailData) {
                loading = false
                FriendListEvent(eventKey, true).fail().post()
            }

            override fun processOriginData(originData: JsonData): FriendListEvent {
                val resp = originData.optJson("data")
                val items = ArrayList<FriendItem>()
                val list = resp.optJson("list").toArrayList()
                val isFirstPage = pageInfo.isFirstPage
                // Positions continue after the items already loaded, unless this is the first page
                val offset = if (isFirstPage) 0 else pageInfo.items.size
                list.forEachIndexed { index, jsonData ->
                    val item = FriendItem(index + offset, jsonData)
                    items.add(item)
                    UserManager.userTracker.track(item.user)
                }
                applyResponse(resp, items)
                return FriendListEvent(eventKey, isFirstPage)
            }
        })
        builder.request.enqueue()
    }
}
