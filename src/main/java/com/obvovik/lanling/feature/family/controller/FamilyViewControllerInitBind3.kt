/*
 * Click handler that opens a profile through Router. A family chat opens the family profile for
 * its chat id, with the source "family_hall". Any other chat opens the chat user's profile.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import com.obvovik.lanling.router.Router

internal class FamilyViewControllerInitBind3(private val controller: FamilyViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val chatModel = controller.chatModel
        if (chatModel != null) {
            if (chatModel.isFamilyChat()) {
                Router.instance.openFamilyProfile(controller.activity, chatModel.chatToken.chatId, "family_hall")
            } else {
                val user = chatModel.user
                // A non-family chat with no user opens nothing, and neither does a missing chat
                // model.
                if (user != null) {
                    Router.instance.openUserProfile(controller.activity, user)
                }
            }
        }
    }
}
