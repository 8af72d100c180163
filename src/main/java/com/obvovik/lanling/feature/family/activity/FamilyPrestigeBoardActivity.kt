/*
 * Shows one of three prestige rankings at a time, switched by the tab views. Each tab is a triple
 * of its view, the RankPeriod to request and the header drawable. The local show function marks
 * the chosen tab selected, swaps the header, builds a fresh adapter, FamilyPrestigeListData and
 * RankListPage for that period, and then starts loading. Pull to refresh acts on the page of the
 * most recently shown tab.
 */
package com.obvovik.lanling.feature.family.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity
import app.ui.list.ViewTypeAdapter
import com.normevo.aiyu.R
import com.obvovik.base.event.AppEventBus
import com.obvovik.lanling.feature.family.data.FamilyPrestigeListData
import d.a.a.a.b.family.RankPeriod
import d.a.a.a.b.family.RankingItem
import family.chat.handler.PrestigeListEventHandler
import family.chat.handler.RankListPage
import family.list.holder.PrestigeBoardViewHolder

/**
 * A family's prestige ranking (extra "key_family_id"): day, week and all-time tabs, each with its own header
 * background; tapping a member opens their profile.
 */
class FamilyPrestigeBoardActivity : BaseActivity() {

    /**
     * The same tag goes to every tab's list data and sets this screen's requests apart from other
     * screens'.
     */
    private val requestTag = Any()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setTranslucent()
        setContentView(R.layout.activity_family_prestige_board)
        initToolbar()
        title = getString(R.string.family_prestige_board_title)

        val familyId = intent.getStringExtra("key_family_id") ?: ""
        val refreshLayout = findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val header = findViewById<ImageView>(R.id.header_background)
        val tabs = listOf(
            Triple(findViewById<TextView>(R.id.board_tab_day), RankPeriod.DayPeriod, R.drawable.family_prestige_daily_board_background),
            Triple(findViewById<TextView>(R.id.board_tab_week), RankPeriod.WeekPeriod, R.drawable.family_prestige_week_board_background),
            Triple(findViewById<TextView>(R.id.board_tab_all), RankPeriod.AllPeriod, R.drawable.family_prestige_sum_board_background)
        )

        // Holds the current tab's page; the refresh listener reads it, so show replaces it on each
        // tab switch.
        var page: RankListPage? = null
        fun show(index: Int) {
            val (_, period, background) = tabs[index]
            // Exactly one tab ends up selected: the one at index.
            tabs.forEachIndexed { i, tab -> tab.first.isSelected = i == index }
            header.setImageResource(background)
            val adapter = ViewTypeAdapter<RankingItem>()
            adapter.addHolderCreator(0, null, PrestigeBoardViewHolder::class.java, R.layout.family_prestige_board_item)
            val listData = FamilyPrestigeListData(requestTag, familyId, period)
            page = RankListPage(this, listData, adapter, refreshLayout, recyclerView)
            // The handler pairs this tab's new data with its new page.
            AppEventBus.bindContainerAndHandler(this, PrestigeListEventHandler(listData, page))
            refreshLayout.isRefreshing = true
            // The first load goes through listData, while a later pull to refresh goes through
            // page.
            listData.refresh()
        }
        tabs.forEachIndexed { index, tab -> tab.first.setOnClickListener { show(index) } }
        refreshLayout.setOnRefreshListener { page?.refresh() }
        // Opens on the day tab, at index 0.
        show(0)
    }
}
