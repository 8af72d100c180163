package app.util

import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.StringRes

/** What the chat rows take from the app: data kept on a view for its shared listeners, click listeners, strings, colours. */
object AppContext {
    @JvmStatic
    fun setViewData(view: View, data: Any?) = view.bindData(data)

    @JvmStatic
    fun getViewData(view: View): Any? = view.boundData()

    @JvmStatic
    fun setViewClickListener(view: View, listener: View.OnClickListener) = view.setClickListener(listener)

    @JvmStatic
    fun getString(@StringRes id: Int, vararg formatArgs: Any?): String = app.util.getString(id, *formatArgs)

    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = app.util.getColor(id)
}
