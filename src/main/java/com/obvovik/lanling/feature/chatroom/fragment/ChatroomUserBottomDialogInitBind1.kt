/*
 * Handles a click in the chatroom user panel by reading the user stored in the dialog's arguments
 * and opening a user action dialog for that user, labelled "chatroom".
 */
package com.obvovik.lanling.feature.chatroom.fragment

import android.view.View
import app.chatroom.userpanel.UserBottomDialog
import app.user.profile.view.action.UserActionDialog
import com.obvovik.base.model.User

/**
 * Click handler set up in [UserBottomDialog]'s initBind: opens the user action dialog.
 */
class ChatroomUserBottomDialogInitBind1(dialog: UserBottomDialog) :  Function1<View, Unit> {

    private val dialog:  app.chatroom.userpanel.UserBottomDialog

    init {
        this.dialog =dialog
    }

    override fun invoke(view: View) {
        val args = this.dialog.arguments
        var user: User? = null
        if (args != null) {
            // A missing key or a value that is not a User gives null through the safe cast, so
            // nothing opens.
            user = args.getSerializable("user") as? User
        }
                if (user != null) {
                    val context = this.dialog.context
                    // A null context means the dialog is no longer attached, so the click is
                    // ignored.
                    if (context != null) {
                        UserActionDialog(context, user, "chatroom")
                            .show()
                    }
                }
    }
}
