/*
 * Applies the same tag filter as FamilyVoiceHangupHandler and forwards matching results to the
 * prestige list page. EventBus delivers to higher priorities first within a thread mode, so this
 * runs before that handler's default priority of 0.
 */
package family.chat.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import app.ui.list.RequestPagedLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在 UI 线程以优先级 2 处理语音房列表结果
 */
class FamilyVoiceHangupPriorityHandler(private val listData: RequestPagedLoader<*, *>?,
                                       private val hangupController: PrestigeListPage) : SimpleEventHandler() {
    @Subscribe(priority = 2, threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVoiceRoomHangupListEvent) {
        if (!event.isNotFromThisRequestTag(listData!!.requestTag)) {
            hangupController.handleEvent(event)
        }
    }
}
