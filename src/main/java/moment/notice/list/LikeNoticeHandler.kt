/*
 * Forwards each LikeNoticeListEvent to its controller on the main thread, as the EventBus
 * subscription requests.
 */
package moment.notice.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.notice.LikeNoticeListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LikeNoticeHandler(private val controller: LikeNoticeController) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LikeNoticeListEvent) {
        controller.handleEvent(event)
    }
}
