/*
 * Click handler that, when the chat controller has a chat intent, creates a ChatMessageSender for
 * that chat with a random count and sends it. It then scrolls the chat to the bottom.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import app.message.sender.ChatMessageSender
import kotlin.random.Random

internal class FamilyViewControllerInitBind29(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val chatModel = controller.chatController.chatIntent
        if (chatModel != null) {
            val sender = ChatMessageSender.create(chatModel.chatToken, chatModel.chatExtra)
            // random value from 1 to 6
            sender.count = Random.nextInt(6) + 1
            sender.send()
        }
        // Scrolling runs even when there is no intent and nothing was sent.
        FamilyViewController.scrollToBottom(controller)
    }
}
