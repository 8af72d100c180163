/*
 * Shrink click handler: it tracks the "voice_chat_shrink" event with the A/B test manager, then
 * has the presenter open the floating call window.
 */
package com.obvovik.lanling.feature.voicecall.controller

import android.view.View
import app.voicecall.ui.VoiceCallPresenter as ChatCallViewController
import app.util.AbTestManager

internal class ShrinkClickListener(private val presenter: ChatCallViewController) : (View) -> Unit {

    override fun invoke(it: View) {
        AbTestManager.getInstance().trackEvent("voice_chat_shrink")
        presenter.openFloatWindow()
    }
}
