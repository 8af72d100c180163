/*
 * Click handler that dismisses the video call tip: it hides the tip group and stores false under a
 * key that embeds the chat id.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import androidx.constraintlayout.widget.Group
import app.storage.userStorage
import com.obvovik.lanling.R

class ChatViewControllerInitBind24(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val chatToken = controller.chatIntentModel?.chatToken?.chatId ?: ""
        // A missing model or chat id gives an empty id, so nothing is hidden or stored.
        if (chatToken.isEmpty()) {
            return
        }
        controller.activity.findViewById<Group>(R.id.video_call_tip_group).visibility = View.GONE
        userStorage()?.putBoolean("key_show_chat_video_call_tip_${chatToken}", false)
    }
}
