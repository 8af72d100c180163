package app.chat.listener

import android.view.View
import com.obvovik.lanling.feature.chat.controller.ChatViewController

/** The gift icon of an all-channel banner opens the chat's gift panel. */
class ChatNavigateClickListener(private val controller: ChatViewController) : View.OnClickListener {
    override fun onClick(v: View) {
        ChatViewController.openGiftDialog(controller)
    }
}
