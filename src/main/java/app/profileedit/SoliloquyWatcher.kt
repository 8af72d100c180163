/*
 * Passes the current text length to the soliloquy screen's length description on every change; a
 * null text is skipped.
 */
package app.profileedit

import com.obvovik.lanling.feature.profile.activity.UserSoliloquyEditActivity
import app.text.SimpleTextWatcher

class SoliloquyWatcher(private val activity: UserSoliloquyEditActivity) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let { activity.updateLengthDesc(s.length) }
    }
}
