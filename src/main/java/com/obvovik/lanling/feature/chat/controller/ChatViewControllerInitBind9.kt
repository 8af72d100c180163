/*
 * Send button handler: if the input holds text, it passes it to the presenter, clears the field,
 * calls showAutoFill with null and scrolls to the bottom.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import androidx.emoji.widget.EmojiEditText
import com.obvovik.lanling.R

class ChatViewControllerInitBind9(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        // An empty field does nothing; text made only of spaces still passes this check.
        if (controller.activity.findViewById<EmojiEditText>(R.id.edit_text).length() > 0) {
            val text = controller.activity.findViewById<EmojiEditText>(R.id.edit_text).text.toString()
            controller.presenter.sendText(text)
            controller.activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")

            controller.showAutoFill(null)
            controller.scrollToBottom()
        }
    }
}
