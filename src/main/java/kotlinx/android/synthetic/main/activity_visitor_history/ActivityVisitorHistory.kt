/*
 * Fetches the visitor history tab indicator and pager from an Activity by id on each access; the
 * indicator is a MagicIndicator.
 */
package kotlinx.android.synthetic.main.activity_visitor_history

import android.app.Activity
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.toolbar_tab_layout get() = Finder.find<MagicIndicator>(this, R.id.toolbar_tab_layout)

val Activity.view_pager get() = Finder.find<ViewPager>(this, R.id.view_pager)
