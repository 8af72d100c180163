/*
 * Swaps the prestige board header image to match the rank period of the page selected in the view
 * pager. The items list is read by page position, so its order must match the pager's pages. The
 * scroll callbacks are left empty.
 */
package family.handler

import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import com.obvovik.lanling.R.id
import com.obvovik.lanling.feature.family.activity.FamilyPrestigeBoardActivity
import d.a.a.a.b.family.RankPeriod
import family.prestige.board.PrestigeBoardItem

class PrestigeBoardPageListener(private val activity: FamilyPrestigeBoardActivity,
                                private val items: List<*>) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float,
                                positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // An entry that is not a PrestigeBoardItem becomes null and matches no branch, so the
        // header keeps its current image. A position outside the list throws from the index.
        val item = items[position] as? PrestigeBoardItem

        // Day, week and all periods each map to their own background. Any other period leaves the
        // header unchanged.
        when {
            item?.period == RankPeriod.DayPeriod -> activity.findViewById<ImageView>(id.header_background).setImageResource(R.drawable.family_prestige_daily_board_background)
            item?.period == RankPeriod.WeekPeriod -> activity.findViewById<ImageView>(id.header_background).setImageResource(R.drawable.family_prestige_week_board_background)
            item?.period == RankPeriod.AllPeriod -> activity.findViewById<ImageView>(id.header_background).setImageResource(R.drawable.family_prestige_sum_board_background)
        }

    }
}
