package com.obvovik.lanling.feature.login.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.emoji.widget.EmojiEditText
import app.base.BaseFragment
import app.login.ui.CellphoneInputWatcher
import com.normevo.aiyu.R
import com.obvovik.lanling.event.login.LoginCellphoneClickNextEvent
import common.util.ViewUtils
import widget.keyboard.KeyboardUtils
import com.obvovik.lanling.R as LanlingR

/**
 * The number page of the phone login: Next is enabled once 11 digits are typed and posts the number, so the pager
 * moves on to the code page, which asks for the SMS code.
 */
class LoginCellphoneFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_cellphone, container, false)
    }

    override fun onViewReady(view: View, savedInstanceState: Bundle?) {
        val editText = view.findViewById<EmojiEditText>(LanlingR.id.edit_text)
        val next = view.findViewById<Button>(LanlingR.id.next)
        next.isEnabled = false
        editText.addTextChangedListener(CellphoneInputWatcher(this))
        ViewUtils.onClick(next) {
            LoginCellphoneClickNextEvent(editText.text.toString()).post()
        }
        KeyboardUtils.showKeyboard(editText)
    }
}
