/*
 * Opens the profile of a user fixed at construction, whereas OpenProfileListener reads the user
 * when clicked.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router

class ProfileClickListener(val user: User, val controller: ChatViewController) : View.OnClickListener {

    override fun onClick(view: View) {
        Router.instance.openUserProfile(controller.activity, user)
    }
}
