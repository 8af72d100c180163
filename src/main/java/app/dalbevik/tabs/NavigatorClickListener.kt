/*
 * Moves the pager to the page whose circle was tapped in the indicator.
 */
package app.dalbevik.tabs

import com.obvovik.lanling.feature.view.ScaleCircleNavigator
import kotlinx.android.synthetic.main.gift_normal_fragment.*

internal class NavigatorClickListener(private val fragment: BaseGiftPagerFragment<*>) : ScaleCircleNavigator.OnCircleClickListener {

    override fun onCircleClick(index: Int) {
        // The index is used as given, with no range check.
        fragment.view_pager.currentItem = index
    }
}
