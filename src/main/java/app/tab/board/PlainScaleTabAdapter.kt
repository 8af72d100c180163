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
 * A null item list yields zero tabs.
 */
class PlainScaleTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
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
        // Items must be CharSequence; other types throw ClassCastException and a null list throws
        // here.
        scaleTitleView.text = items!![index] as CharSequence
        scaleTitleView.textSize = 16f
        scaleTitleView.setNormalColor(i0.e(R.color.colorSecondaryText))
        scaleTitleView.setSelectedColor(i0.e(R.color.colorPrimaryText))
        // Clicks do nothing when the pager is null.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        // The badge is cleared when this tab gets selected.
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        // In exact mode the line takes lineWidth instead of following the title's width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = h.a(4f).toFloat()
        indicator.lineWidth = h.a(32f).toFloat()
        indicator.roundRadius = h.a(3f).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        // Start accelerating and end decelerating makes the line stretch toward the target tab,
        // then shrink back.
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(i0.e(R.color.colorTernary))
        return indicator
    }
}
