/*
 * When the watched view gains focus, scrolls the messages to the bottom and hides the emoji panel;
 * losing focus does nothing.
 */
package app.chatroom.listeners

import android.view.View
import com.obvovik.lanling.feature.chatroom.controller.ChatRoomViewController

class EmojiFocusListener(private val controller: ChatRoomViewController) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        if (hasFocus) {
            controller.scrollMessagesToBottom()
            controller.viewBinding.chatBottomEmojiLayout.let {
                it.visibility = View.GONE
            }
        }
    }
}
