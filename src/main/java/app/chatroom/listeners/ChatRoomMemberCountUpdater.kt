/*
 * Runnable that jumps the chat message list to its last item; it does nothing unless the adapter
 * holds at least two items, so five items scroll to position 4.
 */
package app.chatroom.listeners

import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class ChatRoomMemberCountUpdater(private val controller: ChatRoomViewController) : Runnable {
    override fun run() {
        if (controller.messageAdapter.itemCount > 1) {
            controller.viewBinding.messageList.scrollToPosition(
                    controller.messageAdapter.itemCount - 1)
        }
    }
}
