package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.toast.ToastHelper
import app.av.room.state.CallManager
import common.util.ViewUtils as i0

internal class VideoCallTipClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        ChatViewController.requestAudioAndCameraPermission(controller, Runnable {
            // The checks follow the call icon's order: ongoing call first, then the
            // without_network branch, then the user.
            if (CallManager.instance.isCalling()) {
                val logEvent = i0.createEvent("chat_video_call_tip_click")
                i0.putParam(logEvent, "result", "calling")
                i0.report(logEvent)
                ToastHelper.getInstance().show(com.normevo.aiyu.R.string.call_is_calling_toast)

            } else {

                // Unlike the call icon, this path does not reject family chats and does not close
                // panels.
                if (!i0.isNetworkAvailable()) {
                    i0.createEvent("chat_video_call_tip_click").also { i0.putParam(it, "result", "without_network"); i0.report(it) }
                } else {

                    val chatIntentModel = controller.chatIntentModel
                    if (chatIntentModel != null) {

                        // Success is logged only when a user exists, just before startVideoCall.
                        chatIntentModel.user?.let { user ->
                            i0.createEvent("chat_video_call_tip_click").also { i0.putParam(it, "result", "success"); i0.report(it) }
                            controller.presenter.startVideoCall(user, chatIntentModel)
                        }
                    }
                }
            }
        }, VideoCallTipLogRunnable)
    }
}
