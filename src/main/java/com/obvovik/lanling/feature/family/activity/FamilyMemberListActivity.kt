/*
 * Builds the member list screen from its intent extras and wires it to the event bus. Taps on rows
 * and on the manage switch are not handled here: they post FamilyMemberClickEvent and
 * FamilyMemberManageClickEvent, which the handlers bound at the end pick up. FamilyMemberList
 * loads pages through FamilyMemberListData under this screen's request tag. The handlers are bound
 * before the first refresh, so any reply to it finds them in place.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.event.family.FamilyMemberClickEvent
import com.obvovik.lanling.event.family.FamilyMemberManageClickEvent
import com.obvovik.lanling.feature.family.data.FamilyMemberListData
import com.obvovik.lanling.feature.family.fragment.setting.FamilyRole
import d.a.a.a.b.family.FamilyMemberItem
import family.chat.handler.FamilyMemberEventHandler
import family.chat.handler.FamilyMemberList
import family.handler.MemberClickHandler
import family.list.holder.FamilyMemberViewHolder

/**
 * A family's members (Router.openFamilyMemberList: extras "family_id", "key_family_role" and
 * "key_family_action_type"). Tapping a member either picks them for an @-mention (action 0) or opens their
 * profile (action 1, MemberClickHandler). The owner and co-owners get a manage switch that shows each row's
 * manage buttons.
 */
class FamilyMemberListActivity : BaseActivity() {

    /** What a tap on a member does: 0 picks them for an @-mention, 1 opens their profile. */
    var clickAction = 0

    /**
     * A plain identity object passed to FamilyMemberListData to mark this screen's requests.
     */
    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_family_member_list)
        initToolbar()
        title = getString(R.string.family_member_list_title)

        val familyId = intent.getStringExtra("family_id") ?: ""
        // A missing role extra falls back to FamilyRole.NONE, which keeps the manage switch
        // hidden.
        val role = intent.getSerializableExtra("key_family_role") as FamilyRole? ?: FamilyRole.NONE
        // Defaults to 0 when the extra is absent.
        clickAction = intent.getIntExtra("key_family_action_type", 0)

        val listData = FamilyMemberListData(requestTag, familyId, role)
        val adapter = ViewTypeAdapter<FamilyMemberItem>()
        adapter.addHolderCreator(0, null, FamilyMemberViewHolder::class.java, R.layout.family_member_list_muted_item)
        // Posts the tapped row's user as an event instead of acting on it; the bound handlers
        // decide what the tap does.
        adapter.setOnItemClickListener { _, position -> FamilyMemberClickEvent(adapter.getItem(position).user).post() }

        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val memberList = FamilyMemberList(
            this,
            listData,
            adapter,
            refreshLayout,
            findViewById<RecyclerView>(R.id.recycler_view),
            findViewById<TextView>(R.id.empty_text)
        )
        // Pull to refresh reloads through the same list controller that the first load uses.
        refreshLayout.setOnRefreshListener { memberList.refresh() }

        val manageSwitch = findViewById<CompoundButton>(R.id.member_manage_switch)
        // Only OWNER and CO_OWNER see the switch; every other role, NONE included, gets GONE.
        manageSwitch.visibility = if (role == FamilyRole.OWNER || role == FamilyRole.CO_OWNER) View.VISIBLE else View.GONE
        // Each toggle posts the new checked state as an event for the bound handlers.
        manageSwitch.setOnCheckedChangeListener { _, checked -> FamilyMemberManageClickEvent(checked).post() }

        AppEventBus.bindContainerAndHandler(this, FamilyMemberEventHandler(listData, memberList, adapter))
        AppEventBus.bindContainerAndHandler(this, MemberClickHandler(this))
        // The spinner is turned on by hand because the first load is not started by a pull.
        refreshLayout.isRefreshing = true
        memberList.refresh()
    }
}
