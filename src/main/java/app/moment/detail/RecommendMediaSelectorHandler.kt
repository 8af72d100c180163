/*
 * Completes the pick-then-publish flow. It takes media picker results from the bus and, for image
 * picks started by RecommendMediaPickListener, opens the publish screen with the chosen paths.
 */
package app.moment.detail

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.media.mediaselector.MediaSelectorResultEvent
import com.obvovik.lanling.feature.moment.RecommendMomentActivity
import com.obvovik.lanling.router.Router
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecommendMediaSelectorHandler(private val activity: RecommendMomentActivity) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MediaSelectorResultEvent) {
        // An empty path list opens nothing.
        if (event.mediaPathList.isEmpty()) {
            return
        }
        // 12 is the from-type RecommendMediaPickListener hands to the media selector
        if (event.fromType == 12) {
            val type = event.type
            // Other media types from this source are ignored.
            if (type == "image") {
                Router.instance.openPublish(activity, null, event.type, event.mediaPathList, event.original)
            }
        }
    }
}
