/*
 * Fetches the screen's pager, typed as ViewPagerCompat, from an Activity by id on each access.
 */
package kotlinx.android.synthetic.main.activity_login_cellphone

import android.app.Activity
import com.normevo.aiyu.R
import com.obvovik.base.view.ViewPagerCompat
import kotlinx.android.synthetic.Finder

val Activity.view_pager get() = Finder.find<ViewPagerCompat>(this, R.id.view_pager)
