/*
 * Handles a tap on the video-call tip once permissions are granted. It reports
 * "chat_video_call_tip_click" with result calling (plus a toast), without_network, or success. On
 * success it asks the presenter to start a video call with the chat user. Unlike the call icon, it
 * checks the network before the intent model and has no family-chat check.
 */
package com.obvovik.lanling.feature.chat.controller

import android.view.View
import app.toast.ToastHelper
import app.av.room.state.CallManager
import common.util.ViewUtils

internal class VideoCallTipClickListener(private val controller: ChatViewController) : (View) -> Unit {
    override fun invoke(v: View) {
        ChatViewController.requestAudioAndCameraPermission(controller, Runnable {
            if (CallManager.instance.isCalling()) {
                val logEvent = ViewUtils.createEvent("chat_video_call_tip_click")
                ViewUtils.putParam(logEvent, "result", "calling")
                ViewUtils.report(logEvent)
                ToastHelper.getInstance().show(com.normevo.aiyu.R.string.call_is_calling_toast)

            } else {

                // Without a network only the event is reported.
                if (!ViewUtils.isNetworkAvailable()) {
                    ViewUtils.createEvent("chat_video_call_tip_click").also { ViewUtils.putParam(it, "result", "without_network"); ViewUtils.report(it) }
                } else {

                    val chatIntentModel = controller.chatIntentModel
                    if (chatIntentModel != null) {

                        // Success is reported only when a user exists, just before startVideoCall.
                        chatIntentModel.user?.let { user ->
                            ViewUtils.createEvent("chat_video_call_tip_click").also { ViewUtils.putParam(it, "result", "success"); ViewUtils.report(it) }
                            controller.presenter.startVideoCall(user, chatIntentModel)
                        }
                    }
                }
            }
        }, VideoCallTipLogRunnable)
    }
}
