package com.obvovik.lanling.feature.profile.activity

import android.app.ProgressDialog
import android.os.Bundle
import app.base.BaseActivity
import app.config.ApiUrls
import app.main.ui.widget.audio.AudioRecordFragment
import app.profileedit.VoiceRecordEventHandler
import com.obvovik.base.event.AppEventBus
import com.obvovik.base.net.request.JsonEventRequest
import com.obvovik.lanling.event.user.UserVoiceTemplateTextEvent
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
        AppEventBus.bindContainerAndHandler(this, VoiceRecordEventHandler(this))
        // The recorder posts each take as an AudioResultEvent under this screen's tag
        val existing = supportFragmentManager.findFragmentById(R.id.voice_record_container) as? AudioRecordFragment
        val recorder = existing ?: AudioRecordFragment.newInstance()
        recorder.audioSource = requestTag
        if (existing == null) supportFragmentManager.beginTransaction().add(R.id.voice_record_container, recorder).commit()
        val request = JsonEventRequest(requestTag, UserVoiceTemplateTextEvent::class.java)
        request.requestData.setRequestUrl(ApiUrls.USER_VOICE_TEMPLATE_TEXT)
        request.enqueue()
    }
}
