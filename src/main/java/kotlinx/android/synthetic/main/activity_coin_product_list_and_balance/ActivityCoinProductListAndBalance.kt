/*
 * Fetches the balance view and list by id from an Activity on each read; recyclerview also exists
 * in other packages, so the import decides which applies.
 */
package kotlinx.android.synthetic.main.activity_coin_product_list_and_balance

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Activity.balance get() = Finder.find<View>(this, R.id.balance)

val Activity.recyclerview get() = Finder.find<RecyclerView>(this, R.id.recyclerview)
