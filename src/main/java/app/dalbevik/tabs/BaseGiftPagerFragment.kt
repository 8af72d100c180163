/*
 * Splits a gift list into pages of up to eight, puts one list fragment per page into a ViewPager,
 * and adds a circle indicator that follows and drives the pager. Subclasses make the page
 * fragments; list subscribers call convertToPages and then setupPager with the result. An isEmpty
 * flag, set by setupPager, decides what back does: post an empty selection, or reset selection to
 * page 0.
 */
package app.dalbevik.tabs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager
import app.base.BaseFragment
import app.base.GiftPagerAdapter
import net.lucode.hackware.magicindicator.ViewPagerHelper as IndicatorBinder
import common.util.ViewUtils as ListUtil
import com.normevo.aiyu.R
import com.obvovik.lanling.event.gift.GiftSelectEvent
import com.obvovik.lanling.feature.gift.model.Gift
import com.obvovik.lanling.feature.view.ScaleCircleNavigator
import io.reactivex.functions.BiFunction
import kotlinx.android.synthetic.main.gift_normal_fragment.*
import kotlin.math.min

// GiftItem should be NormalGift or BackpackGift type
abstract class BaseGiftPagerFragment<GiftItem> : BaseFragment() {

    private var isEmpty: Boolean = false
    private var pagerAdapter: GiftPagerAdapter? = null
    /**
     * A single listener instance, so setupPager can remove it before adding it again when it runs
     * more than once.
     */
    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            pagerAdapter?.selectPage(position)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(layoutId, container, false)

    protected abstract val layoutId: Int

    protected abstract fun createPage(giftList: List<GiftItem>): BaseFragment

    /**
     * An empty list only sets isEmpty and returns. The adapter and indicator from any earlier call
     * stay as they were.
     */
    fun setupPager(fragments: List<BaseFragment>, needShowFirst: Boolean) {
        if (fragments.isEmpty()) {
            isEmpty = true
            return
        } else {
            isEmpty = false
        }
        // LabelMapper uses each fragment's toString() as its label.
        val labels = ListUtil.convertListWith(fragments, LabelMapper)
        val pageCount = fragments.size
        pagerAdapter = GiftPagerAdapter(childFragmentManager, fragments, labels)
        view_pager.adapter = pagerAdapter
        // Setting the limit to the page count keeps every page alive, so each page's subscriber
        // still receives selection events while it is off screen.
        view_pager.offscreenPageLimit = pageCount
        // Removing first keeps one registration when the pager is rebuilt.
        view_pager.removeOnPageChangeListener(pageChangeListener)
        view_pager.addOnPageChangeListener(pageChangeListener)

        val navigator = ScaleCircleNavigator(activity)
        navigator.setCircleCount(pageCount)
        navigator.setNormalCircleColor(ListUtil.getColor(R.color.scale_circle_navigator_normal))
        navigator.setSelectedCircleColor(ListUtil.getColor(R.color.scale_circle_navigator_select))
        navigator.setCircleClickListener(NavigatorClickListener(this))
        magic_indicator.navigator = navigator
        // Binding links the indicator to pager scrolling. The click listener handles the other
        // direction, from circle to page.
        IndicatorBinder.bind(magic_indicator, view_pager)
        view_pager.currentItem = 0
        // Normal gifts pass true and select page 0 right away; backpack gifts pass false.
        if (needShowFirst) {
            pagerAdapter?.selectPage(0)
        }
    }

    // Splits the gifts into pages of 8
    fun convertToPages(giftList: List<GiftItem>): List<BaseFragment> {
        val result = mutableListOf<BaseFragment>()
        if (giftList.isEmpty()) {
            return result
        }
        // Ceiling division without floats. For 17 gifts, (16)/8+1 = 3 pages, holding items 0–8,
        // 8–16 and 16–17.
        val pageCount = (giftList.size - 1) / 8 + 1
        var i = 0
        for (page in 1..pageCount) {
            // subList returns views over giftList, and createPage copies them into an ArrayList.
            val every = giftList.subList(i, min(page * 8, giftList.size))
            i += every.size
            result.add(createPage(every))
        }
        return result
    }

    override fun onBackPressed() {
        // The empty flag comes from the last setupPager call. When it is set, Gift.EMPTY is posted
        // as the selection.
        if (isEmpty) {
            GiftSelectEvent(Gift.EMPTY).post()
        } else {
            pagerAdapter?.selectPage(0)
        }
    }

    private object LabelMapper : BiFunction<BaseFragment, Int, String> {
        override fun apply(index: BaseFragment, position: Int): String {
            return index.toString()
        }
    }
}
