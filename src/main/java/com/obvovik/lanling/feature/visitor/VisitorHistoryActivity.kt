/*
 * Shows the user's visitor history in a ViewPager with a tab indicator above it. Tab titles come
 * from one string resource split by CollectionUtils.split, and the same titles feed both the
 * navigator and the pager adapter. Only one page, a VisitorFragment, is added. After the pager is
 * set up, a VisitorReadEvent is posted.
 */
package com.obvovik.lanling.feature.visitor

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.visitor.accost.VisitorFragment
import app.base.GiftPagerAdapter
import app.tab.board.PaddedScaleTabAdapter
import common.collection.CollectionUtils
import com.normevo.aiyu.R
import com.obvovik.lanling.event.user.VisitorReadEvent
import kotlinx.android.synthetic.main.activity_visitor_history.*
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper

class VisitorHistoryActivity : BaseActivity() {

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_visitor_history)

        initToolbar()

        title = getString(R.string.visitor_mine)

        val historyTabs = CollectionUtils.split(getString(R.string.visitor_tab_title))
        val fragments = ArrayList<Fragment>()
        val toolbarTabLayout = toolbar_tab_layout

        val viewPager = view_pager
        // The navigator and the ViewPagerHelper binding are set only when the tab layout exists;
        // the pager adapter is set either way.
        if (toolbarTabLayout != null) {
            toolbarTabLayout.navigator = CommonNavigator(toolbarTabLayout.context)
                    .apply {
                        isAdjustMode = true
                        adapter = PaddedScaleTabAdapter(historyTabs, viewPager)
                    }
            ViewPagerHelper.bind(toolbarTabLayout, viewPager)
        }

        fragments.add(VisitorFragment())

        val pagerAdapter = GiftPagerAdapter(
            supportFragmentManager, fragments,  historyTabs
        )

        // Keeps every page alive; with the single fragment this limit is 1.
        view_pager.offscreenPageLimit = fragments.size
        viewPager.adapter = pagerAdapter

        VisitorReadEvent().post()
    }
}
