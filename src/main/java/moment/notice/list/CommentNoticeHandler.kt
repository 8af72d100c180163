/*
 * Forwards each CommentNoticeListEvent to its controller on the main thread, as the EventBus
 * subscription requests.
 */
package moment.notice.list

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.moment.notice.CommentNoticeListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentNoticeHandler(private val controller: CommentNoticeController) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentNoticeListEvent) {
        controller.handleEvent(event)
    }
}
