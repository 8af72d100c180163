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
import com.obvovik.lanling.feature.family.data.FamilyApplyJoinListData
import com.obvovik.lanling.feature.family.model.FamilyApplyJoinItem
import family.chat.handler.FamilyApplyJoinHandler
import family.chat.handler.FamilyApplyJoinList
import family.list.holder.FamilyApplyJoinViewHolder

/**
 * The requests to join a family (extra "key_family_id"), opened from its settings page by a manager, who agrees
 * to or ignores each one. Its screen (showList) also serves the family's muted members.
 */
class FamilyApplyJoinListActivity : BaseActivity() {

    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        val familyId = intent.getStringExtra("key_family_id") ?: ""
        val listData = FamilyApplyJoinListData(requestTag, familyId)
        val adapter = ViewTypeAdapter<FamilyApplyJoinItem>()
        adapter.addHolderCreator(0, null, FamilyApplyJoinViewHolder::class.java, R.layout.family_apply_join_item, requestTag)
        showList(this, R.string.family_setting_approval,
            { refresh, recycler, empty -> FamilyApplyJoinList(this, listData, adapter, refresh, recycler, empty) },
            { list -> FamilyApplyJoinHandler(list as FamilyApplyJoinList, listData, adapter) })
    }

    companion object {
        /**
         * Shows a family's list screen (activity_family_apply_join_list) titled [titleRes]: pull to refresh, the
         * list and its empty text under the [controller] made for them, whose events [handler] feeds it; then loads
         * the first page.
         */
        fun <T> showList(
            activity: BaseActivity,
            titleRes: Int,
            controller: (SwipeRefreshLayout, RecyclerView, TextView) -> BaseListController<T, Any>,
            handler: (BaseListController<T, Any>) -> SimpleEventHandler
        ) {
            activity.setLightStatusBar()
            activity.setContentView(R.layout.activity_family_apply_join_list)
            activity.initToolbar()
            activity.title = activity.getString(titleRes)
            val refreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
            val list = controller(refreshLayout, activity.findViewById(R.id.recycler_view), activity.findViewById(R.id.empty_text))
            refreshLayout.setOnRefreshListener { list.refresh() }
            AppEventBus.bindContainerAndHandler(activity, handler(list))
            refreshLayout.isRefreshing = true
            list.refresh()
        }
    }
}
