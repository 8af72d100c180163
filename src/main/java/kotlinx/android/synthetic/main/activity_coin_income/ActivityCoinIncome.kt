/*
 * Fetches this screen's button, typed as a TextView, on each access.
 */
package kotlinx.android.synthetic.main.activity_coin_income

import android.app.Activity
import android.widget.TextView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.button get() = Finder.find<TextView>(this, R.id.button)
