/*
 * Receives each remaining-seconds value from the resend countdown. At 0 it restores the resend
 * control through LoginCodeFragment.resetResend. For any other value it shows the disabled-resend
 * text with the count and greys the text colour.
 */
package app.login.ui

import android.widget.TextView
import com.normevo.aiyu.R
import common.util.ViewUtils
import io.reactivex.functions.Consumer
import com.obvovik.lanling.R as LanlingR

class CountdownConsumer constructor(private val fragment: LoginCodeFragment) : Consumer<Int> {
    override fun accept(it: Int) {
        if (it == 0) {
            // resetResend also disposes the countdown subscription, so no values below zero arrive
            // after this call.
            LoginCodeFragment.resetResend(fragment)
        } else {
            val resend = fragment.requireView().findViewById<TextView>(LanlingR.id.resend)
            resend.text = ViewUtils.formatString(
                R.string.login_code_resend_disable,
                arrayOf(it.toString())
            )
            fragment.requireView().findViewById<TextView>(LanlingR.id.resend).setTextColor(fragment.resources.getColor(R.color.colorThirdText))
        }
    }
}
