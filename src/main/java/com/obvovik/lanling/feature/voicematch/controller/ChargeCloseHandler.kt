/*
 * Click handler that replaces the inline charge banner with the charge dialog when the banner is
 * closed.
 */
package com.obvovik.lanling.feature.voicematch.controller

import android.view.View
import android.widget.LinearLayout
import com.obvovik.lanling.R
import app.voicematch.controller.VoiceMatchCallViewController
import app.charge.ChargeDialog

class ChargeCloseHandler(private val controller: VoiceMatchCallViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        ChargeDialog.show(controller.activity.supportFragmentManager, "voice_match")
        controller.activity.findViewById<LinearLayout>(R.id.charge_layout).visibility = View.GONE
        // Null-safe, so this does nothing when no charge subscription was started.
        controller.chargeDisposable?.dispose()
    }
}
