/*
 * Adapts a list of arbitrary items into MagicIndicator tabs. Each title is the item's toString
 * shown in a BoardTabClipTitleView built with clipWidth and clipHeight, then wrapped in a
 * BadgePagerTitleView. Tapping a title moves the optional ViewPager to that index, and a null
 * pager makes taps do nothing. The indicator is a translucent white rounded line whose size comes
 * from a dimension resource.
 */
package app.tab.board

import android.content.Context
import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import common.util.ViewUtils
import com.obvovik.lanling.widget.tablayout.BoardTabClipTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class BoardTabAdapter(val items: List<Any>, val clipWidth: Int, val clipHeight: Int, val viewPager: ViewPager?) : CommonNavigatorAdapter() {

    override fun getCount(): Int {
        return items.size
    }

    /**
     * index must be below items.size, because items[index] is read without a check.
     */
    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val scaleTitleView = BoardTabClipTitleView(clipWidth, clipHeight, context)
        scaleTitleView.text = items[index].toString()
        scaleTitleView.setOnClickListener {
            viewPager?.also {
                it.currentItem = index
            }
        }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        val indicatorHeight = context.resources.getDimension(R.dimen.family_prestige_board_height)
        val border = ViewUtils.dp(1)
        // The line fills the board height minus a border on each side
        val lineHeight = indicatorHeight - 2 * border
        indicator.lineHeight = lineHeight
        // Half the height rounds the ends fully; e.g. a 20 px board with a 3 px border gives a 14
        // px line and a radius of 7.
        indicator.roundRadius = lineHeight / 2
        indicator.yOffset = border
        indicator.setColors(Color.parseColor("#CCFFFFFF"))
        return indicator
    }
}
