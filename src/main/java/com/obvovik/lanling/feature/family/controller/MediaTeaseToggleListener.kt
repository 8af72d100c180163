/*
 * Click handler that toggles the shared bottom panel for the media tease list, following the same
 * rule as the other panel buttons.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.lanling.R
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

class MediaTeaseToggleListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // If the panel is hidden, show only the tease list and then open the panel. If it is open,
        // switch to the list when hasOtherVisibleGroup is true, and hide the panel otherwise.
        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            controller.showOnlyGroup(controller.activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout))
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else {
            if (controller.hasOtherVisibleGroup(controller.activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout))) {
                controller.showOnlyGroup(controller.activity.findViewById<RecyclerView>(R.id.chat_media_tease_layout))
            } else {
                controller.hideEmojiPanel()
            }
        }
    }
}
