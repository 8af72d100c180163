package com.obvovik.lanling.feature.profile.activity

import android.app.ProgressDialog
import android.os.Bundle
import app.base.BaseActivity
import com.normevo.aiyu.R
import common.util.ViewUtils

/**
 * Records the signed-in user's voice introduction: shows a text to read aloud (card_desc). The recording, its
 * upload and the closing on success are handled by VoiceRecordEventHandler through [requestTag] and
 * [progressDialog].
 */
class UserVoiceRecordActivity : BaseActivity() {

    /** Tags the template-text query and the voice upload of this screen. */
    val requestTag = Any()

    /** Shown while a recorded clip uploads. */
    var progressDialog: ProgressDialog? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        setLightStatusBar()
        setContentView(R.layout.activity_user_voice_record)
        initToolbar()
        title = ViewUtils.getString(R.string.user_voice_record_title)
    }
}
