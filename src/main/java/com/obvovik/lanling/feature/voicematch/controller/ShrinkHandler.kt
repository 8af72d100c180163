/*
 * Click handler that logs a shrink event to the A/B test tracker and then asks the controller to
 * shrink.
 */
package com.obvovik.lanling.feature.voicematch.controller

import android.view.View
import app.util.AbTestManager
import app.voicematch.controller.VoiceMatchCallViewController

class ShrinkHandler(private val controller: VoiceMatchCallViewController) : (View) -> Unit {

    override fun invoke(view: View) {
        AbTestManager.getInstance().trackEvent("voice_call_shrink")
        controller.shrink()
    }
}
