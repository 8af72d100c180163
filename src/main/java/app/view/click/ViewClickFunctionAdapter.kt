/*
 * Forwards clicks accepted by a default SafeClickListener to an optional lambda.
 */
package app.view.click

import android.view.View
import app.ui.SafeClickListener

class ViewClickFunctionAdapter(val callback: ((v: View) -> Unit)?) : SafeClickListener() {
    override fun onSafeClick(v: View) {
        callback?.invoke(v)
    }
}
