/*
 * Click handler that opens the charge dialog tagged "voice_call", hides the in-call charge layout
 * and disposes the presenter's charge subscription if one exists.
 */
package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import android.widget.LinearLayout
import app.charge.ChargeDialog as ChargeHelper
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController
import com.obvovik.lanling.R

internal class ChargeCloseClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        ChargeHelper.show(presenter.hostActivity.supportFragmentManager, "voice_call")
        val chargeLayout = presenter.hostActivity.findViewById<LinearLayout>(R.id.charge_layout)
        chargeLayout.visibility = View.GONE

        // The null check lets the click pass when no charge subscription was started.
        if (presenter.chargeDisposable != null) {
            presenter.chargeDisposable!!.dispose()
        }
    }
}
