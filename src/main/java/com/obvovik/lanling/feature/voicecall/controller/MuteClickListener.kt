/*
 * Mute click handler: a checked toggle means muted, so audio is enabled with the inverse of the
 * checked state, and the click is ignored without a button.
 */
package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import app.av.room.state.CallManager
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController

internal class MuteClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        val muteButton = presenter.muteButton
        if (muteButton != null) {
            CallManager.instance.proxy.setAudioEnabled(!muteButton.isChecked)
        }
    }
}
