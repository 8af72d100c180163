/*
 * Hang-up click handler: with a null or empty target uid it does nothing, otherwise it hangs up
 * and ends the call with reason "hangup".
 */
package com.obvovik.lanling.feature.voicecall.controller

import android.text.TextUtils
import android.view.View
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController

internal class HangUpClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        if (TextUtils.isEmpty(presenter.targetFuid)) {
            return
        }
        presenter.hangUp()
        presenter.endCall("hangup")
    }
}
