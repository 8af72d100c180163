/*
 * Creates MagicIndicator tabs for a nullable list of CharSequence labels and moves an optional
 * ViewPager on tap. Titles use minimum scale 0.8, 18 sp text and the board tab unselected and
 * selected colors, wrapped in badge views that auto-cancel. The indicator is an 8 by 4 dp rounded
 * line drawn in the same color as the selected title, so it matches the active label.
 */
package app.tab.board

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import com.obvovik.lanling.widget.tablayout.ScaleTabLayoutTitleView
import common.util.ViewUtils
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView

class ScaleTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * Null items mean no tabs, which guards the items!! dereference in getTitleView.
     */
    override fun getCount(): Int {
        return if (items == null) {
            0
        } else {
            items.size
        }
    }

    override fun getTitleView(context: Context, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val scaleTitleView = ScaleTabLayoutTitleView(context)
        scaleTitleView.setMinScale(0.8f)
        // Elements that are not CharSequence make this cast throw.
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.textSize = 18f
        scaleTitleView.setNormalColor(ViewUtils.getColor(R.color.board_tab_unselected))
        scaleTitleView.setSelectedColor(ViewUtils.getColor(R.color.board_tab_selected))
        // Captures index per title; a missing pager leaves the tap unhandled.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = ViewUtils.dp(4).toFloat()
        indicator.lineWidth = ViewUtils.dp(8).toFloat()
        indicator.roundRadius = ViewUtils.dp(2).toFloat()
        // Start and end edges follow separate curves, so the line stretches and then shrinks back
        // while paging.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ViewUtils.getColor(R.color.board_tab_selected))
        return indicator
    }
}
