/*
 * On any state change, whatever the StateEvent holds, asks the mention controller's list data to
 * load more; nothing happens while listData is null.
 */
package app.chatroom.listeners

import app.ui.state.StateEvent
import app.ui.state.StateListener
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomStateListener(private val controller: ChatRoomViewController) : StateListener {
    override fun onStateChanged(state: StateEvent) {
        controller.mentionController.listData?.loadMore()
    }
}
