package com.obvovik.lanling.feature.voicematch.activity

import android.os.Bundle
import android.view.View
import app.match.BaseMatchCallActivity
import app.voicematch.controller.VoiceMatchCallViewController
import com.normevo.aiyu.R
import com.obvovik.lanling.event.voicematch.VoiceMatchContinueMatchEvent
import com.obvovik.lanling.feature.voicematch.controller.ChargeCloseHandler
import com.obvovik.lanling.feature.voicematch.controller.HandsFreeHandler
import com.obvovik.lanling.feature.voicematch.controller.HangupHandler
import com.obvovik.lanling.feature.voicematch.controller.MuteToggleHandler
import com.obvovik.lanling.feature.voicematch.controller.ReportHandler
import com.obvovik.lanling.feature.voicematch.controller.ShrinkHandler
import `in`.srain.cube.views.CheckImageButton

/**
 * The voice match call screen, opened by Router.startVoiceMatchCall when the server has matched two users. Its
 * buttons run the voice match handlers: hang up, report, mute, hands-free, shrink and the charge bar's button.
 */
class VoiceMatchCallActivity : BaseMatchCallActivity(R.string.voice_match_call_title) {

    lateinit var controller: VoiceMatchCallViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = VoiceMatchCallViewController(this)
        if (callParams != null) {
            findViewById<View>(R.id.voice_call_hangup).setOnClickListener(HangupHandler(controller))
            findViewById<View>(R.id.voice_match_report).setOnClickListener(ReportHandler(controller))
            findViewById<View>(R.id.voice_mute).setOnClickListener(MuteToggleHandler(controller))
            findViewById<CheckImageButton>(R.id.voice_hands_free).setOnClickListener {
                (it as CheckImageButton).isChecked = !it.isChecked
                HandsFreeHandler(controller)(it)
            }
            findViewById<View>(R.id.voice_fullscreen_exit).setOnClickListener(ShrinkHandler(controller))
            findViewById<View>(R.id.charge_button).setOnClickListener(ChargeCloseHandler(controller))
        }
    }

    override fun continueMatch() {
        VoiceMatchContinueMatchEvent().post()
    }
}
