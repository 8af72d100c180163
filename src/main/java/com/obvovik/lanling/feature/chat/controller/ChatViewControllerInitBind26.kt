/*
 * Click handler that sends a game invite to the chat partner's uid through the presenter, then
 * scrolls to the bottom.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View

class ChatViewControllerInitBind26(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        controller.chatIntentModel?.user?.uid?.let {
            // A null or blank uid skips the invite, but the scroll still happens.
            if (it.isNotBlank()) {
                controller.presenter.gameInvite.send("", it)
            }
        }
        controller.scrollToBottom()
    }
}
