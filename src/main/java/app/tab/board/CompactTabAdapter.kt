/*
 * Turns a nullable list of CharSequence labels into MagicIndicator tabs linked to an optional
 * ViewPager. Each label goes into a ScaleTabLayoutTitleView with minimum scale 0.9, 20 sp text, 8
 * dp side padding and dark and normal on-background colors. That view is wrapped in a
 * BadgePagerTitleView whose badge is set to auto-cancel. The indicator is a short 8 by 4 dp black
 * line.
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

class CompactTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * A null list counts as zero tabs, so titles are only built when items is set.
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
        scaleTitleView.setMinScale(0.9f)
        // Any element that is not a CharSequence throws ClassCastException here.
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.setPadding(ViewUtils.dp(8).toInt(), 0, ViewUtils.dp(8).toInt(), 0)
        scaleTitleView.textSize = 20f
        scaleTitleView.setNormalColor(ViewUtils.getColor(R.color.colorOnBackgroundDark))
        scaleTitleView.setSelectedColor(ViewUtils.getColor(R.color.colorOnBackground))
        // Each listener captures its own index; with no pager the tap does nothing.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        // MODE_EXACTLY keeps the line at lineWidth instead of stretching it to the tab.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = ViewUtils.dp(4).toFloat()
        indicator.lineWidth = ViewUtils.dp(8).toFloat()
        indicator.roundRadius = ViewUtils.dp(2).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ViewUtils.getColor(R.color.cpColorBlack))
        return indicator
    }
}
