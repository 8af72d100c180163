package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import app.base.BaseActivity
import app.base.GiftPagerAdapter
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.model.User
import com.obvovik.lanling.R
import com.obvovik.lanling.event.family.DalbeVikReceiversChosenEvent
import common.util.ViewUtils
import family.handler.GiftReceiverChosenHandler
import family.handler.GiftReceiverPageListener
import family.manage.FamilyManageFemaleFragment
import family.manage.FamilyManageFragment
import family.manage.FamilyManageMaleFragment
import kotlinx.android.synthetic.main.chatroom_gift_receiver_choose_activity.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.tab.board.PaddedScaleTabAdapter

/**
 * Chooses the receivers of a family gift among the family's members (extra "family_id"), women and men in two
 * tabs; the receivers already chosen come in "key_family_chat_receiver_users". Confirm posts
 * [DalbeVikReceiversChosenEvent] and closes.
 */
class DalbeVikReceiverChooseActivity : BaseActivity() {

    /** The pages in tab order: 0 women, 1 men. */
    val fragments: MutableList<FamilyManageFragment> = ArrayList()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.chatroom_gift_receiver_choose_activity)
        initToolbar()
        setTitle(ViewUtils.getString(R.string.chatroom_gift_receiver_list_title))
        fragments.add(FamilyManageFemaleFragment())
        fragments.add(FamilyManageMaleFragment())
        for (fragment in fragments) {
            fragment.arguments = Bundle().apply {
                putString("chatroom_id", intent.getStringExtra("family_id"))
                putSerializable("key_family_chat_receiver_users", intent.getSerializableExtra("key_family_chat_receiver_users"))
            }
        }
        val titles = listOf(
            ViewUtils.getString(R.string.chatroom_gift_receiver_list_tab_woman),
            ViewUtils.getString(R.string.chatroom_gift_receiver_list_tab_man)
        )
        view_pager.adapter = GiftPagerAdapter(supportFragmentManager, fragments, titles)
        // Every page stays alive, so its selections survive switching tabs.
        view_pager.offscreenPageLimit = fragments.size
        view_pager.addOnPageChangeListener(GiftReceiverPageListener(this))
        view_pager_indicator?.let {
            val navigator = CommonNavigator(it.context)
            navigator.setAdjustMode(false)
            navigator.setAdapter(PaddedScaleTabAdapter(titles, view_pager))
            it.navigator = navigator
            ViewPagerHelper.bind(it, view_pager)
        }
        ViewUtils.setOnClick(confirm_button) {
            // A user chosen in both tabs is sent once.
            DalbeVikReceiversChosenEvent(collectReceivers().distinct()).post()
            finish()
        }
        AppEventBus.bindContainerAndHandler(this, GiftReceiverChosenHandler(this))
    }

    /** The users ticked in every tab, in tab order. */
    private fun collectReceivers(): List<User> = fragments.flatMap { it.getSelectedUsers() }

    /** Shows the rows' ticks and the number of receivers chosen so far on the confirm button. */
    fun refreshReceivers() {
        fragments.forEach { it.adapter.notifyDataSetChanged() }
        val count = collectReceivers().distinct().size
        confirm_button.text = if (count == 0) ViewUtils.getString(R.string.action_confirm)
        else ViewUtils.getString(R.string.family_gift_receiver_confirm, count)
    }
}
