/*
 * Fetches the gift receiver chooser's pager, its indicator and its two action texts from an
 * Activity by id on each read.
 */
package kotlinx.android.synthetic.main.chatroom_gift_receiver_choose_activity

import android.app.Activity
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder
import net.lucode.hackware.magicindicator.MagicIndicator

val Activity.view_pager get() = Finder.find<ViewPager>(this, R.id.view_pager)

val Activity.view_pager_indicator get() = Finder.find<MagicIndicator>(this, R.id.view_pager_indicator)

/**
 * select_all and confirm_button are plain TextViews; their click behaviour is attached elsewhere.
 */
val Activity.select_all get() = Finder.find<TextView>(this, R.id.select_all)

val Activity.confirm_button get() = Finder.find<TextView>(this, R.id.confirm_button)
