/*
 * Click handler on the intimacy board tip that opens the gift dialog, stores false under a key
 * made of a fixed prefix plus the partner uid, hides the tip layout and reports a click event.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.widget.LinearLayout
import app.storage.userStorage
import common.util.ViewUtils
import com.obvovik.lanling.R

class ChatViewControllerInitBind29(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val uid = controller.chatIntentModel?.user?.uid;
        ChatViewController.openGiftDialog(controller)
        userStorage()?.putBoolean("key_show_intimacy_board_tip" + uid, false)
        controller.activity.findViewById<LinearLayout>(R.id.intimacy_tip_layout).visibility =
            View.GONE
        ViewUtils.report(ViewUtils.createEvent("lovelist_gift_click"))
    }
}
