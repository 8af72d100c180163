/*
 * Click handler that hands a LoadMentionMessagesTask for the chat controller to Dispatcher and
 * then hides the clicked view.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import app.chat.launch.LoadMentionMessagesTask
import platform.core.kit.thread.Dispatcher

internal class FamilyViewControllerInitBind6(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        Dispatcher.execute(LoadMentionMessagesTask(controller.chatController))
        // The view is hidden as soon as the task is handed off, without waiting for its result.
        view.visibility = View.GONE
    }
}
