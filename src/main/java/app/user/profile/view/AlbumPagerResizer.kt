/*
 * Runnable that sets the album pager's height from its measured width, so it has to run after the
 * pager is measured.
 */
package app.user.profile.view

import com.obvovik.base.view.ViewPagerCompat
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.user.UserActivity

class AlbumPagerResizer(private val activity: UserActivity) : Runnable {

    override fun run() {
        val viewPager = activity.findViewById<ViewPagerCompat>(R.id.album_view_pager)
        val params = viewPager.layoutParams
        // Height is the width times 1.1555556, so a 1080 px wide pager becomes 1248 px tall.
        params.height = (viewPager.measuredWidth * 1.1555556f).toInt()
        viewPager.layoutParams = params
    }
}
