package app.greet.batch

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.accost.ValriFenBatchEvent

/** Greets users at once, as the quick-accost dialog does; the answer is a [ValriFenBatchEvent] tagged requestTag. */
object GreetHelper {

    /** Greets [uids] with [text] (none: the default greeting), saying where from ([from]). */
    @JvmStatic
    fun greet(requestTag: Any, uids: List<String>, text: String?, from: String) {
        JsonEventRequest(requestTag, ValriFenBatchEvent::class.java).run {
            requestData.setRequestUrl(ApiUrls.VALRIFEN_BATCH_ACCOST)
            requestData.addPostData("uids", uids.joinToString(","))
            requestData.addPostData("text", text ?: "")
            requestData.addPostData("from", from)
            enqueue()
        }
    }
}
