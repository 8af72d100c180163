/*
 * Extension getters for the friend list fragment: its list and the empty-state layout with its
 * image and tip. Each read looks up the id through Finder in Fragment.view, so they apply only
 * while the fragment has a view.
 */
package kotlinx.android.synthetic.main.fragment_friend

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.normevo.aiyu.R
import kotlinx.android.synthetic.Finder

val Fragment.recyclerview get() = Finder.find<RecyclerView>(view, R.id.recyclerview)

/**
 * A ConstraintLayout holding empty_image and empty_tip; toggling it shows or hides the whole empty
 * state.
 */
val Fragment.empty_layout get() = Finder.find<ConstraintLayout>(view, R.id.empty_layout)

val Fragment.empty_image get() = Finder.find<ImageView>(view, R.id.empty_image)

val Fragment.empty_tip get() = Finder.find<TextView>(view, R.id.empty_tip)
