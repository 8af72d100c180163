package com.obvovik.lanling.feature.moment

import app.data.UserData
import com.obvovik.base.app.App
import com.obvovik.base.model.User
import com.obvovik.lanling.router.Router

/**
 * Opening other users' pages from a moment.
 */
object ContactsHelper {

    /** Opens [user]'s page over the top activity, telling it the entry [from]; the user's own avatar opens nothing. */
    fun checkViewUserProfile(user: User, from: String) {
        if (UserData.instance.isSelf(user.uid)) {
            return
        }
        val activity = App.getInstance().topActivity ?: return
        Router.instance.openUser(activity, user, false, from)
    }
}
