package shared.app.main.feature.board

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import common.util.ViewUtils

/**
 * Reports which board of the ranking screen is looked at ("board_page_select", index 0 love, 1 goddess, 2 rich).
 */
class BoardPageChangeListener(private val activity: Activity) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        if (activity.isFinishing) return
        val event = ViewUtils.createEvent("board_page_select")
        ViewUtils.putParam(event, "index", position)
        ViewUtils.report(event)
    }
}
