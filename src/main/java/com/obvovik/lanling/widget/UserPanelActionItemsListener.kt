package com.obvovik.lanling.widget

import android.content.DialogInterface
import android.view.View
import core.app.main.dialog.ActionDialogs
import core.app.main.feature.user.options.ActionItem
import core.app.main.panel.BaseRoomFragment
import core.util.view.ext.ViewUtils

class UserPanelActionItemsListener(private val fragment: BaseRoomFragment) : (View) -> Unit {
    override fun invoke(clickedView: View) {
        @Suppress("UNCHECKED_CAST")
        val actionViewItem: List<String> = ViewUtils.getTag(clickedView) as List<String>? ?: return
        val factory = fragment.actionFactory ?: return
        val actionItems: MutableList<ActionItem> = ArrayList<ActionItem>()
        for (item in actionViewItem) {
            factory.create(item)?.let {
                actionItems.add(it)
            }
        }
        ActionDialogs.show(actionItems, DialogInterface.OnDismissListener { fragment.close() })
    }
}
