package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.family.data.FamilyApplyJoinListData
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import family.chat.handler.FamilyApplyJoinHandler
import family.chat.handler.FamilyApplyJoinList
import family.list.holder.FamilyApplyJoinViewHolder

/**
 * The requests to join a family (extra "key_family_id"), opened from its settings page by a manager, who agrees
 * to or ignores each one.
 */
class FamilyApplyJoinListActivity : BaseActivity() {

    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_family_apply_join_list)
        initToolbar()
        title = getString(R.string.family_setting_approval)

        val familyId = intent.getStringExtra("key_family_id") ?: ""
        val listData = FamilyApplyJoinListData(requestTag, familyId)
        val adapter = ViewTypeAdapter<FamilyApplyJoinItem>()
        adapter.addHolderCreator(0, null, FamilyApplyJoinViewHolder::class.java, R.layout.family_apply_join_item, requestTag)
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val list = FamilyApplyJoinList(
            this,
            listData,
            adapter,
            refreshLayout,
            findViewById<RecyclerView>(R.id.recycler_view),
            findViewById<TextView>(R.id.empty_text)
        )
        refreshLayout.setOnRefreshListener { list.refresh() }
        AppEventBus.bindContainerAndHandler(this, FamilyApplyJoinHandler(list, listData, adapter))
        refreshLayout.isRefreshing = true
        list.refresh()
    }
}
