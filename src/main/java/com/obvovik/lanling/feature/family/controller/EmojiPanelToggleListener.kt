/*
 * Click handler for the emoji button, whose group shares the bottom panel with other groups. It
 * builds the emoji pager once, then toggles. A hidden panel opens showing only the emoji group. An
 * open panel showing another group switches to emoji. An open panel already on emoji is closed.
 */
package com.obvovik.lanling.feature.family.controller

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.base.GiftPagerAdapter
import app.chat.calldialog.ChatEmojiFragment
import family.chat.handler.FamilyPageChangeListener
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

class EmojiPanelToggleListener(
    private val controller: FamilyViewController
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        with (controller) {
            // The emoji pager is built lazily on first open
            if (activity.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager).adapter == null) {
                // The pager holds a single emoji page titled "emoji". A non-null adapter means
                // this setup has already run, so it is skipped.
                val fragments = ArrayList<Fragment>()
                val titles = ArrayList<CharSequence>()

                fragments.add(ChatEmojiFragment.newInstance())
                titles.add("emoji")

                val pagerAdapter = GiftPagerAdapter(activity.supportFragmentManager, fragments, titles)
                activity.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager).apply {
                    adapter = pagerAdapter
                    setSmoothScroll(false)
                    offscreenPageLimit = 5
                    addOnPageChangeListener(FamilyPageChangeListener(pagerAdapter))
                }
            }

            // showOnlyGroup runs before showPanel, so the panel opens with the emoji group already
            // chosen.
            if (activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
                showOnlyGroup(activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout))
                KPSwitchConflictUtil.showPanel(activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
            } else {
                // With the panel already open, hasOtherVisibleGroup decides between switching to
                // the emoji group and closing the panel through hideEmojiPanel.
                if (hasOtherVisibleGroup(activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout))) {
                    showOnlyGroup(activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout))
                } else {
                    hideEmojiPanel()
                }
            }
        }
    }
}
