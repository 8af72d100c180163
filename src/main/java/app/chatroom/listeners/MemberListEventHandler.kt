/*
 * Forwards each ChatroomMemberListEvent posted on the event bus, on the main thread, to the member
 * list controller's handleEvent.
 */
package app.chatroom.listeners

import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.chatroom.ChatroomMemberListEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemberListEventHandler(private val memberList: ChatRoomMemberListController) : SimpleEventHandler() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ChatroomMemberListEvent) {
        memberList.handleEvent(event)
    }
}
