/*
 * Fetches the gift grid's RecyclerView from Fragment.view by id on each read.
 */
package kotlinx.android.synthetic.main.gift_normal_list_fragment

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Fragment.gift_recycler_view get() = Finder.find<RecyclerView>(view, R.id.gift_recycler_view)
