package app.visitor.controller

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.visitor.VisitorListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** Shows each page of the [controller]'s loader, and drops pages of other loaders. */
internal class VisitorEventHandler(private val controller: VisitorController) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: VisitorListEvent) {
        if (event.isNotFromThisRequestTag(controller.listData?.requestTag)) {
            return
        }
        controller.handleEvent(event)
    }
}
