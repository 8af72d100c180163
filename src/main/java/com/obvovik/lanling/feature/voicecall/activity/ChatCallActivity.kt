package com.obvovik.lanling.feature.voicecall.activity

import android.os.Bundle
import android.view.WindowManager
import app.av.room.state.CallManager
import app.base.BaseActivity
import com.obvovik.lib_av.datamodel.CallParams
import app.voicecall.ui.VoiceCallPresenter
import com.normevo.aiyu.R

/**
 * The one-to-one voice call screen. Router.openChatCall starts it with the call params, the source and
 * whether this side calls; [VoiceCallPresenter] reads those extras, binds the views and runs the call. The caller's
 * screen starts the call (a "voiceCall") once the presenter listens.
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
        val params = intent.getSerializableExtra("key_chat_call_call_param") as? CallParams
        val isCaller = intent.getBooleanExtra("key_chat_call_is_caller", false)
        // The caller sees the call buttons (cancel) while it rings, the callee the answer and refuse buttons.
        findViewById<android.view.View>(if (isCaller) R.id.voice_call_layout else R.id.voice_receive_layout).visibility =
            android.view.View.VISIBLE
        if (!isFinishing && params != null && isCaller) {
            params.type = "voiceCall"
            CallManager.instance.startCall(params, null)
        }
    }
}
