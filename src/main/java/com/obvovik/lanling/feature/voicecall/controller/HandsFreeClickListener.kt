package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import app.av.room.state.CallManager
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController

internal class HandsFreeClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        val handsFreeButton = presenter.handsFreeButton
        // A missing button passes null (the earpiece) to setAudio instead of a checked state.
        CallManager.instance.setAudio(handsFreeButton?.isChecked)
    }
}
