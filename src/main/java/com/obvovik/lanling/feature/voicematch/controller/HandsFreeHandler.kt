/*
 * Click handler that routes call audio according to the hands-free toggle's checked state.
 */
package com.obvovik.lanling.feature.voicematch.controller

import android.view.View
import com.obvovik.lanling.R
import app.av.room.state.CallManager
import app.voicematch.controller.VoiceMatchCallViewController
import `in`.srain.cube.views.CheckImageButton

class HandsFreeHandler(private val controller: VoiceMatchCallViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        // The lookup is null-safe, so a missing button passes null here instead of throwing.
        CallManager.instance.setAudio(
            controller.activity.findViewById<CheckImageButton>(R.id.voice_hands_free)?.isChecked
        )
    }
}
