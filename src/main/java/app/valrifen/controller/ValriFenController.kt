package app.valrifen.controller

import app.config.ApiUrls
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.accost.ValriFenBatchEvent
import com.obvovik.lanling.event.accost.ValriFenRecommendEvent
import com.obvovik.lanling.event.accost.ValriFenSingleRecommendEvent
import com.obvovik.lanling.feature.accost.model.ValriFenUserItem

/** The quick-accost ("chat and greet") requests. */
object ValriFenController {

    /** Asks whom to greet; the answer is a [ValriFenRecommendEvent] tagged [lock]. [scene] says why ("" or "queryNum"). */
    fun enqueueStartAccost(lock: Any, scene: String) {
        JsonEventRequest(lock, ValriFenRecommendEvent::class.java).run {
            requestData.setRequestUrl(ApiUrls.VALRIFEN_RECOMMEND)
            requestData.addQueryData("scene", scene)
            enqueue()
        }
    }

    /** Greets the selected [users] with [text] (may be empty); the answer is a [ValriFenBatchEvent] tagged [lock]. */
    fun enqueueBatchAccost(lock: Any, users: List<ValriFenUserItem>, text: String) {
        JsonEventRequest(lock, ValriFenBatchEvent::class.java).run {
            requestData.setRequestUrl(ApiUrls.VALRIFEN_BATCH_ACCOST)
            requestData.addPostData("uids", users.filter { it.selected }.joinToString(",") { it.user.uid })
            requestData.addPostData("text", text)
            enqueue()
        }
    }

    /** Asks for one user to greet with a video call; the answer is a [ValriFenSingleRecommendEvent] tagged [lock]. */
    fun enqueueSingleRecommend(lock: Any) {
        JsonEventRequest(lock, ValriFenSingleRecommendEvent::class.java).run {
            requestData.setRequestUrl(ApiUrls.VALRIFEN_SINGLE_RECOMMEND)
            enqueue()
        }
    }
}
