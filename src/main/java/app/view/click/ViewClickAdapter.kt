/*
 * Forwards clicks accepted by a default SafeClickListener to an optional OnClickListener.
 */
package app.view.click

import android.view.View
import app.ui.SafeClickListener

class ViewClickAdapter(val listener: View.OnClickListener?) : SafeClickListener() {
    override fun onSafeClick(v: View) {
        listener?.onClick(v)
    }
}
