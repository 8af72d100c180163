/*
 * Reports the current text length to the name-edit screen on every change; a null text is skipped.
 */
package app.profileedit

import com.obvovik.lanling.feature.profile.activity.UserNameEditActivity
import app.text.SimpleTextWatcher

class NameEditWatcher(private val activity: UserNameEditActivity) : SimpleTextWatcher() {
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        s?.let { activity.showLength(s.length) }
    }
}
