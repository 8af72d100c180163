/*
 * Click handler that mutes or unmutes call audio through the view's selected state.
 */
package com.obvovik.lanling.feature.voicematch.controller

import android.os.SystemClock
import android.view.View
import android.widget.Chronometer
import com.obvovik.lanling.R
import app.av.room.state.CallManager
import app.voicematch.controller.VoiceMatchCallViewController
import app.toast.ToastHelper

class MuteToggleHandler(private val controller: VoiceMatchCallViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        val now = SystemClock.elapsedRealtime()
        // The base and now share the elapsedRealtime clock, so their difference is the time since
        // the timer started; exactly 60000 ms is still refused.
        val startAt = controller.activity.findViewById<Chronometer>(R.id.voice_time).base
        // Muting is only allowed once the call has lasted longer than a minute.
        if ((now - startAt) <= 60 * 1000) {
            ToastHelper.getInstance().show(com.normevo.aiyu.R.string.voice_match_mute_disable_toast)
            return
        }
        // Selected means muted: once selection is on, setAudioEnabled receives false.
        view.isSelected = !view.isSelected
        CallManager.instance.proxy.setAudioEnabled(!view.isSelected)
    }
}
