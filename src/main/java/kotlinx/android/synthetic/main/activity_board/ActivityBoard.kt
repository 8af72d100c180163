/*
 * Gives the board activity four of its layout's views as Activity extension properties. Each read
 * calls findViewById again, without caching, and gives null when the id is not in the current
 * content.
 */
package kotlinx.android.synthetic.main.activity_board

import android.app.Activity
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.toolbar_tab_layout get() = Finder.find<MagicIndicator>(this, R.id.toolbar_tab_layout)

val Activity.rank_view_pager get() = Finder.find<ViewPager>(this, R.id.rank_view_pager)

val Activity.back get() = Finder.find<View>(this, R.id.back)

val Activity.board_rule get() = Finder.find<View>(this, R.id.board_rule)
