package com.obvovik.lanling.feature.videomatch.activity

import app.match.BaseMatchWaitingActivity
import com.normevo.aiyu.R

/**
 * Waits in the server's video match queue (opened by Router.openVideoMatchWaiting), then opens the matched call in
 * [VideoMatchCallActivity].
 */
class VideoMatchWaitingActivity :
    BaseMatchWaitingActivity("video", R.string.video_match_waiting_text, VideoMatchCallActivity::class.java)
