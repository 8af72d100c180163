package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import app.av.room.state.CallManager
import app.core.main.feature.voicecall.controller.ChatCallViewController

internal class RefuseClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        ChatCallViewController.hangUpFromHandler(presenter)

        // The refusal is sent for the target user before the screen is finished.
        CallManager.getInstance().hangupCall(presenter.targetFuid, "refuse")
        presenter.finishCall()
    }
}
