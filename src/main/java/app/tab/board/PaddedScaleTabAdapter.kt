/*
 * Builds MagicIndicator tabs from a nullable list of CharSequence labels, with taps routed to an
 * optional ViewPager. Titles use minimum scale 0.9, 20 sp text, 8 dp padding on both sides and
 * dark and normal on-background colors, all inside a badge view that auto-cancels its badge. The
 * indicator is an 8 by 4 dp rounded line in a literal ARGB color.
 */
package app.tab.board

import android.content.Context
import android.graphics.Color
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

class PaddedScaleTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * getCount returns 0 for a null list, which keeps the items!! in getTitleView out of reach.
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
        // Elements must be CharSequence values; the cast fails on any other type.
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.setPadding(ViewUtils.dp(8).toInt(), 0, ViewUtils.dp(8).toInt(), 0)
        scaleTitleView.textSize = 20f
        scaleTitleView.setNormalColor(ViewUtils.getColor(R.color.colorOnBackgroundDark))
        scaleTitleView.setSelectedColor(ViewUtils.getColor(R.color.colorOnBackground))

        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        // dp is assigned without conversion here, so its result already has the Float type these
        // fields take.
        indicator.lineHeight = ViewUtils.dp(4)
        indicator.lineWidth = ViewUtils.dp(8)
        indicator.roundRadius = ViewUtils.dp(2)
        // Different interpolators for the start and end edges make the line stretch and then catch
        // up during a swipe.
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(Color.parseColor("#E13BFF"))
        return indicator
    }
}
