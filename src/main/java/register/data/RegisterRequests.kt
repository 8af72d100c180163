/*
 * Queues requests for a random avatar and a random name for the given sex. Nothing is returned:
 * results arrive later as RandomAvatarEvent or RandomNameEvent, tied to requestTag.
 */
package register.data

import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.register.RandomAvatarEvent
import com.obvovik.lanling.event.register.RandomNameEvent
import app.config.ApiUrls

fun requestRandomAvatar(requestTag: Any, sex: String) {
    val requestEvent = JsonEventRequest(requestTag, RandomAvatarEvent::class.java)
    requestEvent.requestData.setRequestUrl(ApiUrls.RANDOM_AVATAR_URL)
    // The sex value is sent unchanged as a query parameter.
    requestEvent.requestData.addQueryData("sex", sex)
    requestEvent.enqueue()
}

fun requestRandomName(requestTag: Any, sex: String) {
    val requestEvent = JsonEventRequest(requestTag, RandomNameEvent::class.java)
    requestEvent.requestData.setRequestUrl(ApiUrls.RANDOM_NAME_URL)
    requestEvent.requestData.addQueryData("sex", sex)
    requestEvent.enqueue()
}
