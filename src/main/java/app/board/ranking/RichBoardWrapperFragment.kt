/*
 * Shows the daily, weekly and all-time rich-board fragments in a ViewPager under a MagicIndicator
 * tab strip. onViewReady rebuilds the fragment list and a title list in the same order, gives both
 * to GiftPagerAdapter, then builds a CommonNavigator whose BoardTabAdapter gets the same titles
 * and pager. Because pages and tabs are matched by position, adding or reordering a board means
 * changing both lists together.
 */
package app.board.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import com.obvovik.lanling.R as LanlingR
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import common.util.ViewUtils
import app.tab.board.BoardTabAdapter
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.ViewPagerHelper as IndicatorBinder

/**
 * Hosts the daily, weekly and all-time rich boards in tabs.
 */
class RichBoardWrapperFragment : BaseFragment() {


    private val fragments = ArrayList<BaseFragment>()

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        // The list is a field that outlives the view, so clearing it first keeps a recreated view
        // from appending a second set of three fragments.
        fragments.clear()
        fragments.add(DailyBoardFragment())
        fragments.add(WeeklyBoardFragment())
        fragments.add(AllBoardFragment())

        val titles = arrayListOf<CharSequence>().apply {
            add(ViewUtils.getString(R.string.board_daily_board))
            add(ViewUtils.getString(R.string.board_week_board))
            add(ViewUtils.getString(R.string.board_summed_board))
        }

        val viewPagerAdapter = GiftPagerAdapter(childFragmentManager, fragments, titles)
        requireView().findViewById<ViewPager>(LanlingR.id.view_pager).adapter = viewPagerAdapter
        // The limit equals the page count, 3, so no tab's fragment is torn down while the user
        // moves between tabs.
        requireView().findViewById<ViewPager>(LanlingR.id.view_pager).offscreenPageLimit = fragments.size

        val boardSelectTabTextColor = ViewUtils.getColor(R.color.board_rich_tab_select_text_color)
        val boardTabTextColor = ViewUtils.getColor(R.color.board_tab_normal_text_color)
        val context = requireContext()

        val indicator = requireView().findViewById<MagicIndicator>(LanlingR.id.magic_indicator)
        val pager = requireView().findViewById<ViewPager>(LanlingR.id.view_pager)
        indicator?.setBackgroundResource(R.drawable.round_indicator_bg)

        val navigator = CommonNavigator(context)
        // Adjust mode lays the three tabs out across the full width instead of making them scroll.
        navigator.isAdjustMode = true
        navigator.adapter =
            BoardTabAdapter(titles, boardSelectTabTextColor, boardTabTextColor, pager)
        indicator?.navigator = navigator
        // Ties pager scrolling and page changes to the indicator, so the highlighted tab follows
        // swipes.
        IndicatorBinder.bind(indicator, pager)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_rich_board_wrapper, container, false)
    }
}
