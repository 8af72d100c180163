/*
 * Turns the action keys stored in the clicked view's tag into action items and shows them in an
 * action dialog. Dismissing that dialog also dismisses the user panel.
 */
package com.obvovik.lanling.feature.chatroom.fragment

import android.content.DialogInterface
import android.view.View
import app.dialog.ActionDialogs
import app.chatroom.userpanel.UserBottomDialog
import app.client.core.feature.widget.menu.ActionItem
import common.util.ViewUtils

/**
 * Click handler set up in [UserBottomDialog]'s initBind: shows the actions stored in the view's tag.
 */
class ChatroomUserBottomDialogInitBind2(dialog: UserBottomDialog) : Function1<View, Unit> {

    private val dialog:  app.chatroom.userpanel.UserBottomDialog

    init {
        this.dialog =dialog
    }

    override fun invoke(view: View) {
                // A null tag ends the handler without showing anything; the tag is expected to
                // hold a list of action key strings.
                val list = ViewUtils.getTag(view) as List<String>?
                if (list != null) {
                    val items = arrayListOf<ActionItem>()
                    // With no action handler available, no dialog is shown at all.
                    val buildActionHandler = UserBottomDialog.buildActionHandler(this.dialog)
                    if (buildActionHandler != null) {
                        for (action in list) {
                            // Keys the handler cannot map give null and are skipped, so the dialog
                            // can list fewer items than the tag, or none.
                            val find = buildActionHandler.createAction(action)
                            if (find != null) {
                                items.add(find)
                            }

                        }

                        ActionDialogs.show(
                            items,
                            DialogInterface.OnDismissListener { this.dialog.dismissDialog() })
                    }

                }
    }
}
