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
 * A null item list results in zero tabs.
 */
class CompactTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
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
        // Items must be CharSequence; another type throws ClassCastException, and a null list
        // throws here.
        scaleTitleView.text = items!![index] as CharSequence
        // Matching left and right padding keeps the text centred.
        scaleTitleView.setPadding(i0.f(8).toInt(), 0, i0.f(8).toInt(), 0)
        scaleTitleView.textSize = 20f
        scaleTitleView.setNormalColor(i0.e(R.color.colorOnBackgroundDark))
        scaleTitleView.setSelectedColor(i0.e(R.color.colorOnBackground))
        // A null pager makes the click a no-op.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        // The badge is cleared automatically once this tab is selected.
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        // Exact mode holds the line at lineWidth whatever the title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = h.a(4f).toFloat()
        indicator.lineWidth = h.a(8f).toFloat()
        indicator.roundRadius = h.a(2f).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        // With the start edge accelerating and the end edge decelerating, the line stretches and
        // then shrinks as pages scroll.
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(i0.e(R.color.cpColorBlack))
        return indicator
    }
}
