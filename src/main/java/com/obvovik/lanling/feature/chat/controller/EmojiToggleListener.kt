/*
 * Toggles the "more" options panel (chat_more_dialog_layout) in the chat's bottom panel. A hidden
 * bottom panel is shown with only this child. A visible one showing another child switches to this
 * one. If this child already shows, all panels close.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.google.android.flexbox.FlexboxLayout
import com.obvovik.lanling.R
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

internal class EmojiToggleListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {

        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            val morePanel = controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
            controller.showOnlyPanel(morePanel)
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else {
            val morePanel = controller.activity.findViewById<FlexboxLayout>(R.id.chat_more_dialog_layout)
            // isOtherPanelVisible decides between switching and closing, so repeated taps
            // alternate open and closed.
            if (controller.isOtherPanelVisible(morePanel)) {
                //如果打开了其他面板显示当前面板
                controller.showOnlyPanel(morePanel)
            } else {
                //如果已经显示当前面板，则隐藏
                controller.closePanels()
            }
        }
    }
}
