/*
 * Click handler on the guard tip that opens the gift dialog, then clears the same per-partner
 * guard tip flag that ChatViewControllerInitBind27 clears and hides the tip layout.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.widget.LinearLayout
import app.storage.userStorage
import com.obvovik.lanling.R

class ChatViewControllerInitBind28(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val uid = controller.chatIntentModel?.user?.uid;
        ChatViewController.openGiftDialog(controller)
        userStorage()?.putBoolean("key_show_guard_gift_tip_${uid}", false)
        controller.activity.findViewById<LinearLayout>(R.id.guard_tip_layout).visibility = View.GONE
    }
}
