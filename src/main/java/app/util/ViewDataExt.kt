package app.util

import android.view.View
import androidx.annotation.ColorRes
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
