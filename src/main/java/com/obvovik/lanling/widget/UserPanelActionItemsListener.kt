package com.obvovik.lanling.widget

import android.content.DialogInterface
import android.view.View
import app.dialog.ActionDialogs
import app.client.core.feature.widget.menu.ActionItem
import app.room.base.BaseRoomFragment
import common.util.ViewUtils

/**
 * Click handler that reads a list of action names from the clicked view's tag, asks the fragment's
 * actionCallback to build an ActionItem for each, and shows them in a dialog.
 */
class UserPanelActionItemsListener(private val fragment: BaseRoomFragment) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        @Suppress("UNCHECKED_CAST")
        val actionViewItem: List<String> = ViewUtils.getTag(clickedView) as List<String>? ?: return
        val factory = fragment.actionCallback ?: return
        val actionItems: MutableList<ActionItem> = ArrayList<ActionItem>()
        for (item in actionViewItem) {
            // Names for which the factory returns null are dropped, so the dialog may list fewer
            // items than the tag, or none at all.
            factory.createAction(item)?.let {
                actionItems.add(it)
            }
        }
        // Closing the dialog also dismisses the fragment.
        ActionDialogs.show(actionItems, DialogInterface.OnDismissListener { fragment.dismissAllowingStateLoss() })
    }
}
