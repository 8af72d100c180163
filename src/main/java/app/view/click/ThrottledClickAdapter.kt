/*
 * Forwards clicks accepted by a SafeClickListener built with intervalMillis to an optional lambda;
 * a null lambda does nothing.
 */
package app.view.click

import android.view.View
import app.ui.SafeClickListener

class ThrottledClickAdapter(
    val callback: ((v: View) -> Unit)?,
    unused: Long,
    intervalMillis: Long
) : SafeClickListener(intervalMillis) {
    override fun onSafeClick(v: View) {
        callback?.invoke(v)
    }
}
