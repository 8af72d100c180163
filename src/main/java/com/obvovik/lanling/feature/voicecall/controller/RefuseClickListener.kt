/*
 * Refuse click handler: it runs the presenter's static hang-up routine, asks the call manager to
 * hang up the target with reason "refuse", using an empty uid if none, then finishes the call.
 */
package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import app.av.room.state.CallManager
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController

internal class RefuseClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        ChatCallViewController.hangUpFromHandler(presenter)

        CallManager.instance.hangupCall(presenter.targetFuid ?: "", "refuse")
        presenter.finishCall()
    }
}
