/*
 * Fetches the two protocol text links of the lock screen by id on each access.
 */
package kotlinx.android.synthetic.main.activity_lock

import android.app.Activity
import android.widget.TextView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.user_protocol get() = Finder.find<TextView>(this, R.id.user_protocol)

val Activity.privacy_protocol get() = Finder.find<TextView>(this, R.id.privacy_protocol)
