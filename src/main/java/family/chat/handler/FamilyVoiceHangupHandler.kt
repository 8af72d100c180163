/*
 * Passes voice-room hangup list results to the prestige list page only when the event carries this
 * loader's request tag; listData must be non-null by then or the !! throws. It subscribes at the
 * default priority, so FamilyVoiceHangupPriorityHandler, at priority 2, is delivered to first.
 */
package family.chat.handler

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyVoiceRoomHangupListEvent
import app.ui.list.RequestPagedLoader
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 在 UI 线程处理语音房列表结果
 */
class FamilyVoiceHangupHandler(private val listData: RequestPagedLoader<*, *>?,
                               private val hangupHandler: PrestigeListPage) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FamilyVoiceRoomHangupListEvent) {
        if (!event.isNotFromThisRequestTag(listData!!.requestTag)) {
            hangupHandler.handleEvent(event)
        }
    }
}
