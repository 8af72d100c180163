package app.util

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.ui.SafeClickListener
import androidx.core.content.ContextCompat
import com.normevo.aiyu.R
import common.util.ViewUtils

/** Binds [data] to this view (a list row and its buttons), for its click listeners to read with [boundData]. */
fun View.bindData(data: Any?) {
    setTag(R.id.view_bound_data, data)
}

/** The data [bindData] bound to this view, or null. */
fun View.boundData(): Any? = getTag(R.id.view_bound_data)

/** The colour [id] of the app's resources. */
fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(ViewUtils.getContext(), id)

/** Sets [listener] as this view's click listener. */
fun View.setClickListener(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/** The app's string [id], with [formatArgs] filled in. */
fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = ViewUtils.getContext().getString(id, *formatArgs)

/** The data kept on the view with [setViewTag], as [T] (null when there is none or it is of another type). */
@Suppress("UNCHECKED_CAST")
fun <T> View.getViewTag(): T? = tag as? T

/** Keeps [data] on the view (its tag), for a shared click listener to read back with [getViewTag]. */
fun View.setViewTag(data: Any?) {
    tag = data
}

/** Sets [listener] as the click listener, passing on at most one click per half second. */
fun View.setSafeClickListener(listener: View.OnClickListener) {
    setOnClickListener(object : SafeClickListener() {
        override fun onSafeClick(v: View) = listener.onClick(v)
    })
}
