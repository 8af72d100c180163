package com.obvovik.lanling.feature.videomatch.activity

import app.match.BaseMatchCallActivity
import com.normevo.aiyu.R
import com.obvovik.lanling.event.videomatch.VideoMatchContinueMatchEvent

/**
 * The video match call screen, opened by Router.startVideoMatchCall when the server has matched two users.
 */
class VideoMatchCallActivity : BaseMatchCallActivity(R.string.video_match_call_title) {

    override fun continueMatch() {
        VideoMatchContinueMatchEvent().post()
    }
}
