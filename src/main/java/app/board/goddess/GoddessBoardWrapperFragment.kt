/*
 * Hosts the three goddess board tabs (daily, weekly and total) in a view pager with a tab
 * indicator above it. onViewReady builds the fragment list and a title list in the same order. It
 * hands both to one pager adapter, and the titles to the tab adapter. It then binds the indicator
 * to the pager so that swipes and tab taps stay in step.
 */
package app.board.goddess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import app.tab.board.BoardTabAdapter
import com.normevo.aiyu.R
import common.util.ViewUtils
import kotlinx.android.synthetic.main.fragment_goddess_board_wrapper.*
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class GoddessBoardWrapperFragment : BaseFragment() {
    /**
     * Rebuilt on each onViewReady, and its order must match the title list index for index.
     */
    private val tabFragments = arrayListOf<BaseFragment>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_goddess_board_wrapper, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // Clearing first keeps a repeated onViewReady from adding a second set of three tabs.
        tabFragments.clear()
        tabFragments.add(DailyBoardFragment())
        tabFragments.add(WeeklyBoardFragment())
        tabFragments.add(TotalBoardFragment())

        val boardGoddessTitleList = arrayListOf<CharSequence>(
            ViewUtils.getString(R.string.board_daily_board),
            ViewUtils.getString(R.string.board_week_board),
            ViewUtils.getString(R.string.board_summed_board)
        )
        val pagerAdapter = GiftPagerAdapter(
            childFragmentManager,
            this.tabFragments,
            boardGoddessTitleList
        )
        view_pager.adapter = pagerAdapter
        // A limit equal to the tab count, 3, keeps every board page alive, so switching tabs does
        // not rebuild them.
        view_pager.offscreenPageLimit = this.tabFragments.size

        val selectColor = ViewUtils.getColor(R.color.board_girl_tab_selected_text_color)
        val unselectedColor = ViewUtils.getColor(R.color.board_tab_normal_text_color)
        // The synthetic view lookup may give null, so the calls below on the indicator are
        // null-safe.
        val magicIndicator: MagicIndicator? = magic_indicator
        magicIndicator?.setBackgroundResource(R.drawable.round_indicator_bg)
        val commonNavigator = CommonNavigator(requireContext())
        // Adjust mode spreads the three tabs across the indicator's full width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = BoardTabAdapter(
                boardGoddessTitleList, selectColor, unselectedColor, view_pager
        )
        magicIndicator?.navigator = commonNavigator
        ViewPagerHelper.bind(magicIndicator, view_pager)
    }
}
