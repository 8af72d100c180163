/*
 * Toggles the emoji panel in the chat's bottom panel. The first click builds a pager holding one
 * emoji fragment, and the adapter left on the view pager marks that setup as done. Each click then
 * opens the bottom panel on the emoji child, switches to it from another child, or closes the
 * panels when it already shows. Unlike the audio toggle, it never calls setEmojiPanelVisible.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import app.base.GiftPagerAdapter
import app.chat.calldialog.ChatEmojiFragment
import family.chat.handler.FamilyPageChangeListener as PageChangeListener
import cn.dreamtobe.kpswitch.widget.KPSwitchPanelLinearLayout
import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import cn.dreamtobe.kpswitch.util.KPSwitchConflictUtil

internal class EmojiPanelToggleListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        val viewPager = controller.activity.findViewById<ViewPagerCompat>(R.id.chat_emoji_view_pager)

        // The null-adapter check makes setup run once per view pager, so later clicks reuse the
        // same fragment.
        if (viewPager.adapter == null) {
            val fragments = ArrayList<Fragment>()
            val titles = ArrayList<CharSequence>()

            val fragment = ChatEmojiFragment.newInstance()

            fragments.add(fragment)
            titles.add("emoji")

            val pagerAdapter = GiftPagerAdapter(controller.activity.supportFragmentManager, fragments, titles)
            viewPager.setAdapter(pagerAdapter)
            viewPager.setSmoothScroll(false)
            viewPager.setOffscreenPageLimit(5)

            // The page-change listener receives the same adapter instance that was set on the
            // pager.
            viewPager.addOnPageChangeListener(PageChangeListener(pagerAdapter))
        }

        if (controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout).visibility != View.VISIBLE) {
            val emojiMediaPanel = controller.activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout)
            controller.showOnlyPanel(emojiMediaPanel)
            KPSwitchConflictUtil.showPanel(controller.activity.findViewById<KPSwitchPanelLinearLayout>(R.id.chat_bottom_emoji_layout))
        } else {
            val emojiMediaPanel = controller.activity.findViewById<RelativeLayout>(R.id.chat_media_emoji_layout)
            // Another child showing means switch to emoji; otherwise a repeated tap closes the
            // panels.
            if (controller.isOtherPanelVisible(emojiMediaPanel)) {
                //如果打开了其他面板显示当前面板
                controller.showOnlyPanel(emojiMediaPanel)
            } else {
                //如果已经显示当前面板，则隐藏
                controller.closePanels()
            }
        }
    }
}
