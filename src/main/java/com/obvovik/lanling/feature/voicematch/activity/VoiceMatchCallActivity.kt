package com.obvovik.lanling.feature.voicematch.activity

import app.match.BaseMatchCallActivity
import com.normevo.aiyu.R
import com.obvovik.lanling.event.voicematch.VoiceMatchContinueMatchEvent

/**
 * The voice match call screen, opened by Router.startVoiceMatchCall when the server has matched two users.
 */
class VoiceMatchCallActivity : BaseMatchCallActivity(R.string.voice_match_call_title) {

    override fun continueMatch() {
        VoiceMatchContinueMatchEvent().post()
    }
}
