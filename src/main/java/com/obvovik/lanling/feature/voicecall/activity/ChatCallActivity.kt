package com.obvovik.lanling.feature.voicecall.activity

import android.os.Bundle
import android.view.WindowManager
import app.base.BaseActivity
import app.voicecall.ui.VoiceCallPresenter
import com.normevo.aiyu.R

/**
 * The one-to-one voice call screen. Router.openChatCall starts it with the call params, the source and
 * whether this side calls; [VoiceCallPresenter] reads those extras, binds the views and runs the call.
 */
class ChatCallActivity : BaseActivity() {

    var presenter: VoiceCallPresenter? = null

    override fun onCreateSafelyAfterAppFinishInit(savedInstanceState: Bundle?) {
        super.onCreateSafelyAfterAppFinishInit(savedInstanceState)
        // A call screen stays lit and shows over the lock screen.
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        )
        setContentView(R.layout.activity_chat_call)
        presenter = VoiceCallPresenter(this)
    }
}
