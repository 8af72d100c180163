/*
 * Enables the confirm button of a ValriFenDialogFragment when the text field holds any characters,
 * and disables it when the text is empty or null.
 */
package app.valrifen.dialog

import android.text.Editable
import android.widget.LinearLayout
import app.text.SimpleTextWatcher
import com.obvovik.lanling.R as LanlingR

class ValriFenTextWatcher(val dialog: ValriFenDialogFragment): SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        dialog.requireView().findViewById<LinearLayout>(LanlingR.id.button).setEnabled(s != null && s.length != 0)
    }
}
