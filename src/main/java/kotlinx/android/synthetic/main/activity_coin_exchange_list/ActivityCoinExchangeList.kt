/*
 * Fetches the exchange list's RecyclerView from an Activity by id on each access.
 */
package kotlinx.android.synthetic.main.activity_coin_exchange_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.recyclerview get() = Finder.find<RecyclerView>(this, R.id.recyclerview)
