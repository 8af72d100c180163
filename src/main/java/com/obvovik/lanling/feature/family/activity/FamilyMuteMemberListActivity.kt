package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.ui.list.ViewTypeAdapter
import base.ui.list.BaseListController
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.event.SimpleEventHandler
import com.obvovik.lanling.event.family.FamilyBanUserEvent
import com.obvovik.lanling.event.family.FamilyMuteMemberListEvent
import com.obvovik.lanling.feature.family.data.FamilyMuteMemberListData
import d.a.a.a.b.family.mute.MuteItem
import family.list.holder.FamilyMuteMemberViewHolder
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The members muted in a family (extra "key_family_id"), opened from its settings page by a manager; lifting a
 * mute reloads the list.
 */
class FamilyMuteMemberListActivity : BaseActivity() {

    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_family_apply_join_list)
        initToolbar()
        title = getString(R.string.family_setting_mute_member_list)

        val familyId = intent.getStringExtra("key_family_id") ?: ""
        val listData = FamilyMuteMemberListData(requestTag, familyId)
        val adapter = ViewTypeAdapter<MuteItem>()
        adapter.addHolderCreator(0, null, FamilyMuteMemberViewHolder::class.java, R.layout.family_mute_member_item, requestTag)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val list = BaseListController(
            this,
            listData,
            adapter,
            refreshLayout,
            findViewById<RecyclerView>(R.id.recycler_view),
            findViewById<TextView>(R.id.empty_text)
        )
        refreshLayout.setOnRefreshListener { list.refresh() }
        AppEventBus.bindContainerAndHandler(this, object : SimpleEventHandler() {
            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyMuteMemberListEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                list.handleEvent(event)
            }

            @Subscribe(threadMode = ThreadMode.MAIN)
            fun onEvent(event: FamilyBanUserEvent) {
                if (event.isNotFromThisRequestTag(requestTag)) return
                if (event.success) {
                    list.refresh()
                }
            }
        })
        refreshLayout.isRefreshing = true
        list.refresh()
    }
}
