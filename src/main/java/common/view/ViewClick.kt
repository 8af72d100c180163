package common.view

import android.view.View

/** Runs [action] with the clicked view on each click of this view. */
fun View.onClick(action: (View) -> Unit) {
    setOnClickListener { action(it) }
}
