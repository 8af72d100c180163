/*
 * Click handler that closes the guard tip through the controller and stores false under a key that
 * embeds the partner uid, so the flag is kept per partner.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.storage.userStorage

class ChatViewControllerInitBind27(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(view: View) {
        val uid = controller.chatIntentModel?.user?.uid;
        controller.showGuardTip(false, "")
        userStorage()?.putBoolean("key_show_guard_gift_tip_${uid}", false)
    }
}
