package app.tab.board

import android.content.Context
import android.graphics.Color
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
 * A null item list gives zero tabs.
 */
class PaddedScaleTabAdapter(val items: List<*>?, val pager: ViewPager?) : CommonNavigatorAdapter() {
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
        // Each item must be a CharSequence or this cast throws ClassCastException; a null list
        // throws here too.
        scaleTitleView.text = items!![index] as CharSequence
        // The same padding on both sides keeps the text centred in its tab.
        scaleTitleView.setPadding(i0.f(8).toInt(), 0, i0.f(8).toInt(), 0)
        scaleTitleView.textSize = 20f
        scaleTitleView.setNormalColor(i0.e(R.color.colorOnBackgroundDark))
        scaleTitleView.setSelectedColor(i0.e(R.color.colorOnBackground))

        // Without a pager the click has no effect.
        scaleTitleView.setOnClickListener { pager?.setCurrentItem(index) }
        badgePagerTitleView.innerPagerTitleView = scaleTitleView
        // The badge is cleared automatically when the tab is selected.
        badgePagerTitleView.setAutoCancelBadge(true)
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context): IPagerIndicator? {
        val indicator = LinePagerIndicator(context)
        // Exact mode fixes the line at lineWidth regardless of title width.
        indicator.mode = LinePagerIndicator.MODE_EXACTLY
        indicator.lineHeight = h.a(4f).toFloat()
        indicator.lineWidth = h.a(8f).toFloat()
        indicator.roundRadius = h.a(2f).toFloat()
        indicator.startInterpolator = AccelerateInterpolator()
        // The accelerating start and decelerating end make the line stretch and then contract as
        // the page scrolls.
        indicator.endInterpolator = DecelerateInterpolator(2.0f)
        indicator.setColors(Color.parseColor("#E13BFF"))
        return indicator
    }
}
