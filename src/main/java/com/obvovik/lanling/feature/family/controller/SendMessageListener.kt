/*
 * Click handler that sends the edit text with mentions, clears the field, calls showStickers with
 * an empty string, and scrolls to the bottom.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import androidx.emoji.widget.EmojiEditText
import com.obvovik.lanling.R

class SendMessageListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // Empty input does nothing, so a blank message is never sent.
        if (controller.activity.findViewById<EmojiEditText>(R.id.edit_text).length() > 0) {
            val text = controller.activity.findViewById<EmojiEditText>(R.id.edit_text).text.toString()
            controller.chatController.sendMessageWithMentions(text)
            controller.activity.findViewById<EmojiEditText>(R.id.edit_text).setText("")
            controller.showStickers("", null, false)
            FamilyViewController.scrollToBottom(controller)
        }
    }
}
