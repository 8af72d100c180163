/*
 * Reuses FamilyApplyJoinListActivity.showList for the muted members, handing it a plain
 * BaseListController over FamilyMuteMemberListData and an inline event handler. The handler
 * filters both of its events by this screen's request tag. List replies go to the controller, and
 * a successful FamilyBanUserEvent triggers a fresh load. The holder creator also receives this
 * tag.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import app.base.BaseActivity
import app.ui.list.ViewTypeAdapter
import base.ui.list.BaseListController
import com.normevo.aiyu.R
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyBanUserEvent
import com.obvovik.lanling.event.family.FamilyMuteMemberListEvent
import com.obvovik.lanling.feature.family.data.FamilyMuteMemberListData
import d.a.a.a.b.family.mute.MuteItem
import family.list.holder.FamilyMuteMemberViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The members muted in a family (extra "key_family_id"), opened from its settings page by a manager, on the join
 * requests' list screen; lifting a mute reloads the list.
 */
class FamilyMuteMemberListActivity : BaseActivity() {

    /**
     * Shared by the list data and the row holder creator, so replies can be matched to this
     * screen.
     */
    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        val familyId = intent.getStringExtra("key_family_id") ?: ""
        val listData = FamilyMuteMemberListData(requestTag, familyId)
        val adapter = ViewTypeAdapter<MuteItem>()
        adapter.addHolderCreator(0, null, FamilyMuteMemberViewHolder::class.java, R.layout.family_mute_member_item, requestTag)
        FamilyApplyJoinListActivity.showList(this, R.string.family_setting_mute_member_list,
            { refresh, recycler, empty -> BaseListController(this, listData, adapter, refresh, recycler, empty) },
            { list ->
                object : SimpleEventHandler() {
                    @Subscribe(threadMode = ThreadMode.MAIN)
                    fun onEvent(event: FamilyMuteMemberListEvent) {
                        // Replies to other screens' requests are dropped.
                        if (event.isNotFromThisRequestTag(requestTag)) return
                        list.handleEvent(event)
                    }

                    @Subscribe(threadMode = ThreadMode.MAIN)
                    fun onEvent(event: FamilyBanUserEvent) {
                        if (event.isNotFromThisRequestTag(requestTag)) return
                        // A failed ban event leaves the list as it is.
                        if (event.success) {
                            // The list is reloaded as a whole rather than edited in the adapter.
                            list.refresh()
                        }
                    }
                }
            })
    }
}
