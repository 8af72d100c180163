package com.obvovik.lanling.widget

import android.view.View
import com.obvovik.base.model.User
import app.user.profile.view.action.UserActionDialog
import app.room.base.BaseRoomFragment

/**
 * Click handler that opens a UserActionDialog for the user and "from" values stored in the
 * fragment's arguments; if either argument or the context is missing, the click is ignored.
 */
class UserPanelShowUserActionListener(private val fragment: BaseRoomFragment) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        val user = fragment.arguments?.getSerializable("user") as? User ?: return
        val context = fragment.context ?: return
        val from = fragment.arguments?.getString("from") ?: return
        UserActionDialog(context, user, from).show()
    }
}
