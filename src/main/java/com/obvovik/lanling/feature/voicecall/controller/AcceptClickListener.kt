/*
 * Click handler for the accept button: it passes the presenter to the static accept routine, then
 * reports an "accept" call event with 0.
 */
package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController

internal class AcceptClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        ChatCallViewController.acceptCallStatic(presenter)
        presenter.reportCallEvent("accept", 0)
    }
}
