/*
 * Produces MagicIndicator tabs for a nullable list of CharSequence labels and points taps at an
 * optional ViewPager. Titles use minimum scale 1, 16 sp text with 4 dp side padding and dark and
 * normal on-background colors. Each title sits in a badge view whose badge auto-cancels. The
 * indicator is an 8 by 4 dp rounded line in the on-primary color.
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

class PaddedTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
    /**
     * Zero tabs when items is null, so the non-null assertion in getTitleView is not hit.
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
        // Padding is set before the text; dp results are truncated to whole pixels, e.g. 4 dp at
        // density 2.625 is 10.5 and becomes 10.
        scaleTitleView.setMinScale(1f)
        scaleTitleView.setPadding(ViewUtils.dp(4).toInt(), 0, ViewUtils.dp(4).toInt(), 0)
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.textSize = 16f
        scaleTitleView.setNormalColor(ViewUtils.getColor(R.color.colorOnBackgroundDark))
        scaleTitleView.setSelectedColor(ViewUtils.getColor(R.color.colorOnBackground))
        // The lambda keeps this title's index; a null pager turns the tap into a no-op.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = ViewUtils.dp(4)
        indicator.lineWidth = ViewUtils.dp(8)
        indicator.roundRadius = ViewUtils.dp(2)
        indicator.startInterpolator = AccelerateInterpolator()
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(ViewUtils.getColor(R.color.colorOnPrimary))
        return indicator
    }
}
