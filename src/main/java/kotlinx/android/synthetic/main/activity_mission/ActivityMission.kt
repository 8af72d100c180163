/*
 * Fetches the invite banner and list of this screen by id on each read; recyclerview shares its
 * name with other screens' packages.
 */
package kotlinx.android.synthetic.main.activity_mission

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.invite_banner get() = Finder.find<View>(this, R.id.invite_banner)

val Activity.recyclerview get() = Finder.find<RecyclerView>(this, R.id.recyclerview)
