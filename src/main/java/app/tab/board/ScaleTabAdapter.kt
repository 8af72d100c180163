package app.tab.board

import android.content.Context
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import com.obvovik.lanling.widget.tablayout.ScaleTabLayoutTitleView
import d.b0.a.e.i0
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import app.util.h

/**
 * A null item list gives zero tabs rather than failing.
 */
class ScaleTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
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
        // Items must be CharSequence; any other type throws ClassCastException, and a null list
        // throws if a title is requested.
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.textSize = 18f
        scaleTitleView.setNormalColor(i0.e(R.color.board_tab_unselected))
        scaleTitleView.setSelectedColor(i0.e(R.color.board_tab_selected))
        // Clicks are ignored when no pager is attached.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        // The badge clears itself once this tab is selected.
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        // Exact mode draws the line at lineWidth instead of the title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = h.a(4f).toFloat()
        indicator.lineWidth = h.a(8f).toFloat()
        indicator.roundRadius = h.a(2f).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        // The start edge accelerates and the end edge decelerates, so during a swipe the line
        // stretches toward the next tab and then shrinks.
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(i0.e(R.color.board_tab_selected))
        return indicator
    }
}
