/*
 * Queues gift-related network calls. Each one builds a request from a caller tag and an event
 * class, sets the endpoint from the app's URL config, adds its parameters and enqueues it. The
 * calls share no state, so they can run in any order.
 */
package app.dalbevik.request

import app.config.ApiUrls
import com.obvovik.base.event.NoReceiverJsonEvent
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.gift.BackpackGiftListEvent
import com.obvovik.lanling.event.gift.GetNotPlayedGiftAnimationEvent
import com.obvovik.lanling.event.gift.GiftListEvent

object GiftRequests {

    @JvmStatic
    fun sendGift(requestTag: Any, toUid: String, from: String) {
        // The tag and event class given here are the only link from the caller to the response;
        // the method itself returns nothing.
        val jsonRequest = JsonEventRequest(requestTag, GiftListEvent::class.java)

        val data = jsonRequest.getRequestData()
        data.setRequestUrl(ApiUrls.sendGiftUrl)

        // These values go in the POST body, while the two fetch calls below that use query data
        // put theirs in the URL.
        data.addPostData("toUid", toUid)
        data.addPostData("from", from)
        jsonRequest.enqueue()
    }

    @JvmStatic
    fun fetchNotPlayedAnimations(requestTag: Any, fromUid: String) {
        val request = JsonEventRequest(requestTag, GetNotPlayedGiftAnimationEvent::class.java)

        val data = request.getRequestData()
        data.setRequestUrl(ApiUrls.notPlayedAnimationUrl)

        data.addQueryData("fromUid", fromUid)
        request.enqueue()
    }

    @JvmStatic
    fun fetchBackpackGifts(requestTag: Any, from: String) {
        val request = JsonEventRequest(requestTag, BackpackGiftListEvent::class.java)

        val data = request.getRequestData()
        data.setRequestUrl(ApiUrls.backpackGiftUrl)
        // The caller's `from` value is sent under the key "bizType".
        data.addPostData("bizType", from)
        request.enqueue()
    }

    @JvmStatic
    fun fetchBillDetail(billId: String) {
        // A new Any() is used as the tag, so no caller tag ties this request to anyone. The event
        // class is NoReceiverJsonEvent.
        val request = JsonEventRequest(Any(), NoReceiverJsonEvent::class.java)

        val data = request.getRequestData()
        data.setRequestUrl(ApiUrls.billDetailUrl)
        data.addQueryData("billId", billId)
        request.enqueue()
    }

}
