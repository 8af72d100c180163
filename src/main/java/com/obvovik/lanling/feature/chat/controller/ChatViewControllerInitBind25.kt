/*
 * Click handler that sends a message through ChatMessageSender, built from the presenter's intent
 * model with a random count, then scrolls the chat to the bottom.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.message.sender.ChatMessageSender
import kotlin.random.Random

class ChatViewControllerInitBind25(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        // Without an intent model nothing is sent, but the scroll still runs.
        controller.presenter.intentModel?.let {
            ChatMessageSender.create(it.chatToken, it.chatExtra).apply {
                // random count from 1 to 6
                count = Random.nextInt(6) + 1
            }.send()
        }
        controller.scrollToBottom()
    }
}
