/*
 * Opens the chat partner's profile, read from the controller's intent model at click time; nothing
 * happens when the model or its user is null.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.obvovik.lanling.router.Router

internal class OpenProfileListener(val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        val chatIntentModel = controller.chatIntentModel
        if (chatIntentModel != null) {
            chatIntentModel.user?.let { user ->
                Router.instance.openUserProfile(controller.activity, user)
            }
        }
    }
}
