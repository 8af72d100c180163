/*
 * Click handler that toggles the shared bottom panel for the more-dialog group. It uses the same
 * three-way rule as the emoji button: open the panel with this group, switch to this group, or
 * close the panel.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.obvovik.lanling.R
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

class EmojiToggleListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            controller.showOnlyGroup(controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout))
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else {
            // With the panel open, hasOtherVisibleGroup picks between switching to the more-dialog
            // group and hiding the panel.
            if (controller.hasOtherVisibleGroup(controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout))) {
                controller.showOnlyGroup(controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout))
            } else {
                controller.hideEmojiPanel()
            }
        }
    }
}
