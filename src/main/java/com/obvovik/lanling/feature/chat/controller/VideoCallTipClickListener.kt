package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.core.base.util.ToastHelper
import app.core.call.manager.CallManager
import d.b0.a.e.i0
import d.f.a.a.a

internal class VideoCallTipClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        controller.requestAudioAndCameraPermission(Runnable {
            // The checks follow the call icon's order: ongoing call first, then the
            // without_network branch, then the user.
            if (CallManager.isCalling()) {
                val logEvent = i0.k("chat_video_call_tip_click")
                i0.a(logEvent, "result", "calling")
                i0.a(logEvent)
                ToastHelper.getInstance().showToast(com.normevo.aiyu.R.string.call_is_calling_toast)

            } else {

                // Unlike the call icon, this path does not reject family chats and does not close
                // panels.
                if (!i0.b(i0.d())) {
                    a.c("without_network", "result", "chat_video_call_tip_click", "result", "without_network")
                } else {

                    val chatIntentModel = controller.chatIntentModel
                    if (chatIntentModel != null) {

                        // Success is logged only when a user exists, just before startVideoCall.
                        chatIntentModel.user?.let { user ->
                            a.c("success", "result", "chat_video_call_tip_click", "result", "success")
                            controller.presenter.startVideoCall(user, chatIntentModel)
                        }
                    }
                }
            }
        }, VideoCallTipLogRunnable)
    }
}
