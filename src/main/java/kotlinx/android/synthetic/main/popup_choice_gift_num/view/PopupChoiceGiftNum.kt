/*
 * Fetches the gift-count popup's list from a View receiver through Finder on each read.
 */
package kotlinx.android.synthetic.main.popup_choice_gift_num.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val View.recycler_view get() = Finder.find<RecyclerView>(this, R.id.recycler_view)
