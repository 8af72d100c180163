package com.obvovik.lanling.feature.voicematch.activity

import android.os.Bundle
import android.view.View
import app.match.BaseMatchCallActivity
import app.voicematch.controller.VoiceMatchCallViewController
import com.normevo.aiyu.R
import com.obvovik.lanling.event.voicematch.VoiceMatchContinueMatchEvent
import com.obvovik.lanling.feature.voicematch.controller.HangupHandler

/**
 * The voice match call screen, opened by Router.startVoiceMatchCall when the server has matched two users. Its
 * hang-up button runs the voice match [HangupHandler].
 */
class VoiceMatchCallActivity : BaseMatchCallActivity(R.string.voice_match_call_title) {

    lateinit var controller: VoiceMatchCallViewController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        controller = VoiceMatchCallViewController(this)
        if (callParams != null) {
            findViewById<View>(R.id.voice_call_hangup).setOnClickListener(HangupHandler(controller))
        }
    }

    override fun continueMatch() {
        VoiceMatchContinueMatchEvent().post()
    }
}
