/*
 * Click handler that releases the call and then sends a hangup event, but only if a partner exists
 * and connecting has finished.
 */
package com.obvovik.lanling.feature.voicematch.controller

import android.text.TextUtils
import android.view.View
import com.normevo.aiyu.R
import app.voicematch.controller.VoiceMatchCallViewController
import app.toast.ToastHelper

class HangupHandler(private val controller: VoiceMatchCallViewController) : (View) -> Unit {

  override fun invoke(view: View) {
    if (TextUtils.isEmpty(controller.targetUid)) return

    // A null subscription is not equal to false, so it does not block hangup.
    if (controller.connectDisposable?.isDisposed == false) {
      ToastHelper.getInstance().show(R.string.voice_match_waiting_connect_toast)
      return
    }

    controller.release()
    controller.sendEvent("hangup")
  }
}
