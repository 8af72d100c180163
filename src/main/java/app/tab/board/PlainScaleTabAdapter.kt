/*
 * Maps a nullable list of CharSequence labels onto MagicIndicator tabs and switches an optional
 * ViewPager when a title is tapped. Titles use minimum scale 1, 16 sp text with no extra padding,
 * and the secondary and primary text colors, each wrapped in an auto-cancelling badge view. The
 * indicator is a 32 by 4 dp line with a 3 dp corner radius in the ternary color.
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

class PlainScaleTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * A null list gives a count of 0, so getTitleView does not dereference items!! in that case.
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
        scaleTitleView.setMinScale(1f)
        // The element cast throws for anything other than a CharSequence.
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.textSize = 16f
        scaleTitleView.setNormalColor(ViewUtils.getColor(R.color.colorSecondaryText))
        scaleTitleView.setSelectedColor(ViewUtils.getColor(R.color.colorPrimaryText))
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = ViewUtils.dp(4).toFloat()
        // With MODE_EXACTLY the line stays 32 dp wide under each title instead of taking the
        // title's width.
        indicator.lineWidth = ViewUtils.dp(32).toFloat()
        indicator.roundRadius = ViewUtils.dp(3).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ViewUtils.getColor(R.color.colorTernary))
        return indicator
    }
}
