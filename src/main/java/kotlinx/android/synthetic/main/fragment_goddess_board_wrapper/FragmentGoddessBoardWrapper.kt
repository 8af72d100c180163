/*
 * Fetches the board wrapper's pager and MagicIndicator from Fragment.view on each read; the same
 * names exist in other packages.
 */
package kotlinx.android.synthetic.main.fragment_goddess_board_wrapper

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder
import net.lucode.hackware.magicindicator.MagicIndicator

val Fragment.view_pager get() = Finder.find<ViewPager>(view, R.id.view_pager)

val Fragment.magic_indicator get() = Finder.find<MagicIndicator>(view, R.id.magic_indicator)
