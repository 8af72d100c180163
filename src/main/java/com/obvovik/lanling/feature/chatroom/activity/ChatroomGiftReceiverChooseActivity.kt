/*
 * Lets the user pick gift receivers for a chat room from two tabbed member lists and posts the
 * chosen set as a GiftReceiversChosenEvent. Two FamilyManageFragment pages, each given the chat
 * room ID, sit in a ViewPager with a tab indicator; a list's index matches its tab title and pager
 * position. The select-all button toggles every member on the current tab. refreshConfirmState
 * then recomputes the select-all state and shows the number of distinct receivers across both tabs
 * on the confirm button. Confirming merges both tabs' selections, removes duplicates, posts the
 * event and closes the activity.
 */
package com.obvovik.lanling.feature.chatroom.activity

import android.os.Bundle

import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.event.chatroom.gift.GiftReceiversChosenEvent

import family.manage.FamilyManageFragment
import family.manage.FamilyManageFemaleFragment
import family.manage.FamilyManageMaleFragment
import app.base.GiftPagerAdapter
import common.util.ViewUtils
import app.chatroom.giftreceiver.GiftReceiverChosenHandler
import app.chatroom.giftreceiver.GiftReceiverPageChangeListener
import app.tab.board.PaddedScaleTabAdapter
import app.base.BaseActivity

import java.util.ArrayList

import kotlinx.android.synthetic.main.chatroom_gift_receiver_choose_activity.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class ChatroomGiftReceiverChooseActivity : BaseActivity() {

    /**
     * Concatenates selections in tab order, so a user selected on both tabs appears twice; callers
     * remove duplicates themselves.
     */
    public fun collectGiftReceivers(): MutableList<User> {
        val users: MutableList<User> = ArrayList<User>()
        for (fragment in fragments) {
            users.addAll(fragment.getSelectedUsers())
        }
        return users
    }

    /**
     * Filled in onCreateSafelyAfterAppFinishInit; index 0 is the female list and index 1 the male
     * list, matching titles and pager positions.
     */
    final val fragments: MutableList<FamilyManageFragment> = ArrayList<FamilyManageFragment>()

    public override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.chatroom_gift_receiver_choose_activity)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.chatroom_gift_receiver_list_title))
        // If the intent carries no chatroom_id, null is passed on to both fragments unchanged.
        val chatroomId = getIntent().getStringExtra("chatroom_id")
        fragments.add(FamilyManageFemaleFragment())
        fragments.add(FamilyManageMaleFragment())
        for (fragment in fragments) {
            val bundle = Bundle()
            bundle.putString("chatroom_id", chatroomId)
            fragment.setArguments(bundle)
        }
        val titles: MutableList<String> = ArrayList<String>()
        titles.add(ViewUtils.getString(R.string.chatroom_gift_receiver_list_tab_woman))
        titles.add(ViewUtils.getString(R.string.chatroom_gift_receiver_list_tab_man))
        val adapter = GiftPagerAdapter(
            getSupportFragmentManager(),
            fragments,
            titles
        )
        view_pager.setAdapter(adapter)
        // With the limit equal to the page count, both fragments stay alive, so selections on the
        // hidden tab remain available to collectGiftReceivers.
        view_pager.setOffscreenPageLimit(fragments.size)
        view_pager.addOnPageChangeListener(
            GiftReceiverPageChangeListener(this)
        )
        val indicator = view_pager_indicator
        val viewPager = view_pager
        if (indicator != null) {
            val commonNavigator = CommonNavigator(indicator.getContext())
            commonNavigator.setAdjustMode(false)
            commonNavigator.setAdapter(
                PaddedScaleTabAdapter(
                    titles,
                    viewPager
                )
            )
            indicator.setNavigator(commonNavigator)
            ViewPagerHelper.bind(indicator, viewPager)
        }
        // Opens on index 1, the tab titled with the man label.
        view_pager.setCurrentItem(1)
        ViewUtils.setOnClick(
            select_all
        ) {
            // Example: if the button is selected, flag becomes false and every member on the
            // current tab is deselected; otherwise all become selected.
            val currentItem = view_pager.getCurrentItem()
            val selectAll = select_all.isSelected()
            val fragment = fragments.getOrNull(currentItem)
            if (fragment != null) {
                val flag = !selectAll
                val members = fragment.adapter.items
                if (members != null) {
                    for (it in members) {
                        it.selected = flag
                    }
                }
                fragment.adapter.notifyDataSetChanged()
            }
            // Runs even when no fragment matches, so the button states always reflect the current
            // selections.
            refreshConfirmState()
        }
        ViewUtils.setOnClick(
            confirm_button
        ) {
            // Duplicates are removed by User equality through the set before the list is posted.
            GiftReceiversChosenEvent(
                collectGiftReceivers().toMutableSet().toList()
            ).post()
            // The activity closes only after the event has been posted.
            finish()
        }
        AppEventBus.bindContainerAndHandler(this, GiftReceiverChosenHandler(this))
    }

    // Syncs the select-all state and the confirm label with the receivers chosen so far
    fun refreshConfirmState() {
        val viewPager = view_pager
        val selectAll = select_all
        val fragment = fragments.getOrNull(viewPager.getCurrentItem())
        val allSelected = if (fragment != null) {
            val selectedUsers = fragment.getSelectedUsers()
            // Example: 3 of 3 members selected gives true, 2 of 3 gives false, and a tab with no
            // members gives false because the selection is empty.
            !selectedUsers.isEmpty() && selectedUsers.size == fragment.adapter.items.size
        } else {
            false
        }
        selectAll.setSelected(allSelected)
        if (fragment != null) {
            fragment.adapter.notifyDataSetChanged()
        }
        // Counts distinct users across both tabs. For example, 2 on one tab plus 1 on the other
        // makes 3 in the label.
        val collectGiftReceivers = collectGiftReceivers().distinct()
        val confirmButton = confirm_button
        // The bare confirm text shows only when nothing is selected; otherwise the count is
        // formatted into the gift-receiver confirm string.
        val isEmpty: CharSequence = if (collectGiftReceivers.isEmpty()) ViewUtils.getString(R.string.action_confirm) else ViewUtils.getString(
            R.string.family_gift_receiver_confirm,
            collectGiftReceivers.size
        )
        confirmButton.setText(isEmpty)
    }
}
