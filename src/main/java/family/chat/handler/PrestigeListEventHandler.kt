/*
 * Main-thread EventBus subscriber that passes prestige list events to the rank list page. Events
 * whose tag does not match the loader's request tag are ignored.
 */
package family.chat.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.prestige.FamilyPrestigeListEvent
import app.ui.list.RequestPagedLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 家族声望列表事件：只处理本次请求发出的事件，并交给列表控制器
 */
class PrestigeListEventHandler(
    //提供请求标记
    val requestData: RequestPagedLoader<*, *>?,
    //结果的回调
    val callback: RankListPage?
) : SimpleEventHandler() {

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyPrestigeListEvent) {
        // Both constructor arguments are nullable but asserted here, so they must be set before
        // events arrive.
        if (event.isNotFromThisRequestTag(requestData!!.requestTag)) {
            return
        }
        callback!!.handleEvent(event)
    }
}
