/*
 * Enables the Next button only when the entered number is exactly 11 characters long, and at that
 * moment hides the keyboard from the edit_text field. Any other length disables the button again.
 */
package app.login.ui

import android.text.Editable
import android.widget.Button
import androidx.emoji.widget.EmojiEditText
import app.text.SimpleTextWatcher
import com.obvovik.lanling.R
import com.obvovik.lanling.feature.login.fragment.LoginCellphoneFragment
import widget.keyboard.KeyboardUtils

/**
 * 手机号输入监听器
 */
class CellphoneInputWatcher constructor(private val fragment: LoginCellphoneFragment) : SimpleTextWatcher() {
    override fun afterTextChanged(s: Editable?) {
        // Null text gives null == 11, which is false, so the button is disabled.
        val cellphoneEnabled = s?.length == 11
        val next = fragment.requireView().findViewById<Button>(R.id.next)
        next.isEnabled = cellphoneEnabled
        if (cellphoneEnabled) {
            val currentFocus = fragment.requireView().findViewById<EmojiEditText>(R.id.edit_text)
            KeyboardUtils.hideKeyboard(currentFocus)
        }
    }
}
