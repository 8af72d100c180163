package com.obvovik.lanling.feature.voicematch.activity

import app.match.BaseMatchWaitingActivity
import com.normevo.aiyu.R

/**
 * Waits in the server's voice match queue (opened by Router.openVoiceMatchWaiting), then opens the matched call in
 * [VoiceMatchCallActivity].
 */
class VoiceMatchWaitingActivity :
    BaseMatchWaitingActivity("voice", R.string.voice_match_waiting_text, VoiceMatchCallActivity::class.java)
