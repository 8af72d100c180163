/*
 * Hosts the ranking boards as three fragments in a view pager with a scaling tab strip on top. The
 * fragment list and the tab titles are built in the same order (love, goddess, rich), so page i
 * matches tab i. The pager adapter and the tab adapter both read the same pager.
 */
package com.obvovik.lanling.feature.board

import android.os.Bundle
import com.normevo.aiyu.R
import kotlinx.android.synthetic.main.activity_board.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.base.BaseActivity
import shared.app.main.feature.board.BoardPageChangeListener
import app.board.goddess.GoddessBoardWrapperFragment
import shared.app.main.feature.board.page.love.LoveBoardFragment
import app.board.ranking.RichBoardWrapperFragment
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.tab.board.ScaleTabAdapter
import common.collection.CollectionUtils
import unnamed.BoardClickListener

class BoardActivity : BaseActivity() {
    private val fragments: MutableList<BaseFragment> = ArrayList()

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        setTranslucent()
        setContentView(R.layout.activity_board)

        val loveBoardFragment = LoveBoardFragment()
        val goddessBoardWrapper = GoddessBoardWrapperFragment()
        val richBoardWrapperFragment = RichBoardWrapperFragment()
        fragments.add(loveBoardFragment)
        fragments.add(goddessBoardWrapper)
        fragments.add(richBoardWrapperFragment)

        val tabs = CollectionUtils.asList(getString(R.string.board_love_board), getString(R.string.board_girl_board), getString(R.string.board_rich_board))

        // Tab setup is skipped if the layout has no tab strip, and the pager still works without
        // it.
        toolbar_tab_layout?.let { toolbarTabLayout ->
            val commonNavigator = CommonNavigator(toolbarTabLayout.context)
            commonNavigator.isAdjustMode = false
            commonNavigator.adapter = ScaleTabAdapter(tabs, rank_view_pager)
            toolbarTabLayout.navigator = commonNavigator
            ViewPagerHelper.bind(toolbarTabLayout, rank_view_pager)
        }

        val adapter = GiftPagerAdapter(supportFragmentManager, fragments, tabs)
        // A limit equal to the page count keeps all three fragments alive, so switching tabs never
        // reloads a board.
        rank_view_pager.offscreenPageLimit = fragments.size
        // Page 0, the love board, is shown first.
        rank_view_pager.currentItem = 0
        rank_view_pager.adapter = adapter
        // Page changes are reported to a listener that holds this activity.
        rank_view_pager.addOnPageChangeListener(BoardPageChangeListener(this))

        back.setOnClickListener(BoardClickListener(0, this))
        board_rule.setOnClickListener(BoardClickListener(1, this))
    }
}
